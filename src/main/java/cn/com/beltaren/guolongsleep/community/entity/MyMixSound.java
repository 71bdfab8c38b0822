/*
 * Holds a mixed sound entry with an id, a type, a name and two icon values, one of them named as a
 * URL. It has no JSON parsing, so callers fill it through setters. The fields are package-private,
 * so classes in this package can also set them directly.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

public class MyMixSound implements Serializable {
	private static final long serialVersionUID = 1L;
	int id;
	int type;
	String icon;
	String name;
	String urlIcon;

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public String getUrlIcon()
	{
		return urlIcon;
	}

	@Override
	public String toString()
	{
		return "MyMixSound [id=" + id + ", type=" + type + ", icon=" + icon + ", name=" + name + ", urlIcon="
				+ urlIcon + "]";
	}


	public String getIcon()
	{
		return icon;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setUrlIcon(String urlIcon)
	{
		this.urlIcon = urlIcon;
	}

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

}
