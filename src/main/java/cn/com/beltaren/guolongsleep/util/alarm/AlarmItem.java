/*
 * Holds one alarm entry as plain mutable fields (an int id, title, description, an int type and a
 * path) with no checks; each getter returns what its setter last stored, or 0 or null before any
 * set.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

public class AlarmItem {
	private int id;
	private String title;
	private String description;
	private int type;
	private String path;

	public AlarmItem() {
		super();
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setType(int type) {
		this.type = type;
	}

}
