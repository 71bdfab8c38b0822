/*
 * Plain holder for a resource's name, url and integer type, with no checks on any value.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class ResourceInfo {
	private String name;
	private String url;
	private int type;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setUrl(String value) {
		url = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setType(int value) {
		type = value;
	}
}
