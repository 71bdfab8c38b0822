/*
 * Holds an integer id with a name; as a Serializable it can be passed whole.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;

public class IdName implements Serializable {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
