/*
 * Mutable holder for one reading: three float axes, a double weight, an int index and four text
 * fields. Each field has a plain getter and setter, with no checks or derived values.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class SensorReading {
	private String label;
	/**
	 * The axes stay 0 until set, and nothing keeps them consistent with weight.
	 */
	private float x, y, z;
	private double weight;
	private String title;
	private String detail, note;

	/**
	 * Defaults to 0, so an unset index looks the same as a real index 0.
	 */
	private int index;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public String getDetail() {
		return detail;
	}

	public String getLabel() {
		return label;
	}

	public String getNote() {
		return note;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getTitle() {
		return title;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public double getWeight() {
		return weight;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
