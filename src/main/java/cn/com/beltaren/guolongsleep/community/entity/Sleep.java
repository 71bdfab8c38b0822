/*
 * Holds one sleep record shared in a post: a title, content text, a score and a URL. fromJson
 * builds it from server JSON, and BbsThread keeps these under its sleeps list.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class Sleep implements Serializable {

	private static final long serialVersionUID = 3711059401876255601L;
	private String title;
	private String content;
	private int score;
	private String url;

	public String getContent()
	{
		return content;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getScore()
	{
		return score;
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
		return "Sleep [title=" + title + ", content=" + content + ", score=" + score + ", url=" + url + "]";
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	/**
	 * Returns null for null input. Any other input cannot fail; text fields default to an empty
	 * string.
	 */
	public static Sleep fromJson(JSONObject target)
	{
		if(target == null) {
			return null;
		}
		Sleep tar = new Sleep();
		tar.setTitle(target.optString("title",""));
		tar.setContent(target.optString("content",""));
		// A missing or non-numeric score becomes -1, so callers can tell an absent score from 0.
		tar.setScore(target.optInt("score",-1));
		tar.setUrl(target.optString("url",""));
		return tar;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
}
