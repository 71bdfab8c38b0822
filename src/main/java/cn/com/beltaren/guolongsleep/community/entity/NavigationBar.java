/*
 * Represents one entry of the forum home navigation bar, an id and a title, built from server JSON
 * by fromJson.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * BBS首页导航栏实体
 * 
 */
public class NavigationBar implements Serializable {

	private static final long serialNavigationBar = -1992803911274899624L;

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "BBSHomeNavigationBar [id=" + id + ", title=" + title + "]";
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * JSON转换为实体对象
	 * 
	 * @param json
	 */
	public static NavigationBar fromJson(JSONObject json) {
		// Null gives null; a missing id becomes -1 and a missing title an empty string.
		if (json == null) {
			return null;
		}
		NavigationBar info = new NavigationBar();
		info.setId(json.optInt("id", -1));
		info.setTitle(json.optString("title", ""));
		return info;
	}
}
