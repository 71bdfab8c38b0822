/*
 * Holds one knowledge entry's id, title and text as a Serializable value; nothing is derived or
 * checked.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;

/**
 * 睡眠知识 / FAQ entry: a titled text read from the knowledge tables.
 */
public class KnowledgeEntity implements Serializable {

	/**
	 * Fixed so serialized entries stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
