/*
 * Data holder for one mix entry with an id, title, URL, description and integer type;
 * MixEntryTypeComparator sorts entries by that type.
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class MixEntry {
	private int id;
	private String title;
	private String url;
	/**
	 * Sort key for MixEntryTypeComparator.
	 */
	private int type;
	private String desc;


	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
