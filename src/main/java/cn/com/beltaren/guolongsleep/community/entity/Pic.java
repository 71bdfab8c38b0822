/*
 * Describes one picture attached to a thread or review: full URL, preview icon, name and pixel
 * size. fromJson reads all five keys, but toJson writes back only the name, so a round trip
 * through both keeps just the name.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Pic implements Serializable
{

	private static final long serialVersionUID = 2455249231729463303L;
	private String url;
	private String iconPreview;
	/**
	 * 图片名
	 */
	private String name;
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getName()
	{
		return name;
	}

	public String getUrl()
	{
		return url;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString()
	{
		return "Pic [url=" + url + ", icon_preview=" + iconPreview + "]";
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
	public void setIconPreview(String iconPreview) {
		this.iconPreview = iconPreview;
	}
	public String getIconPreview() {
		return iconPreview;
	}

	/**
	 * Width and height fall back to 0 when absent, not -1 as in the other entities. Text fields
	 * fall back to an empty string.
	 */
	public static Pic fromJson(JSONObject target) {
		if(target == null) {
			return null;
		}
		Pic pic = new Pic();
		pic.setUrl(target.optString("url",""));
		pic.setIconPreview(target.optString("icon_preview",""));
		pic.setName(target.optString("name",""));
		pic.setWidth(target.optInt("width",0));
		pic.setHeight(target.optInt("height",0));
		return pic;
	}

	/**
	 * Returns null for a null picture. The output object carries only the name key.
	 */
	public static JSONObject toJson(Pic target) {
		if(target == null) {
			return null;
		}
		JSONObject tar = new JSONObject();
		// A put failure is printed, and the object is still returned, possibly empty.
		try {
			tar.put("name", target.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tar;
	}
}
