/*
 * Holds one ad entry with an id, a title, a link URL and an image URL. fromJson builds it from a
 * server JSON object, and Serializable lets instances pass through Java serialization.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告
 */
public class Ad implements Serializable
{

	private static final long serialVersionUID = -6099321883321660261L;
	private int id;
	private String title;
	private String url;
	private String imgUrl;

	public int getId()
	{
		return id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}

	@Override
	public String toString()
	{
		return "ad [id=" + id + ", title=" + title + ", url=" + url + ", img_url=" + imgUrl + "]";
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	/**
	 * Returns null for a null object. Otherwise every field is read with a fallback, so a missing
	 * id becomes -1 and a missing string becomes empty. The image key is snake-cased as img_url.
	 */
	public static Ad fromJson(JSONObject target) {
		if(target == null) {
			return null;
		}
		Ad tar = new Ad();
		tar.setId(target.optInt("id",-1));
		tar.setTitle(target.optString("title",""));
		tar.setUrl(target.optString("url",""));
		tar.setImgUrl(target.optString("img_url",""));
		return tar;
	}
}
