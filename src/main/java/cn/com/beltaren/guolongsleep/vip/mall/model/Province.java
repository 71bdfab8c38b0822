package cn.com.beltaren.guolongsleep.vip.mall.model;

/**
 * A province of the address picker (Provinces.db).
 */
public class Province {

	/**
	 * A plain holder; id is 0 and name null until set.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
