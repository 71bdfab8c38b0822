/*
 * Serializable product record with an int id and quantity, a float price, a long gold cap, a name
 * and a remark, each stored and returned as given.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

import java.io.Serializable;

public class ProductDetail implements Serializable {

	private int id, quantity;
	private String name, remark;
	/**
	 * price is a float, unlike the double prices in OrderProduct and OrderInfo, so storing a
	 * double price here narrows it and may round.
	 */
	private float price;
	/**
	 * goldCap is a long, while the gold values in OrderProduct and ProductSummary are ints.
	 */
	private long goldCap;

	public void setId(int id) {
		this.id = id;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public float getPrice() {
		return price;
	}
	public int getQuantity() {
		return quantity;
	}
	public String getRemark() {
		return remark;
	}
	@Override
	public String toString() {
		return "ProductDetail [id=" + id + ", name=" + name + ", price="
				+ price + ", quantity=" + quantity + ", gold_cap=" + goldCap
				+ ", remark=" + remark + "]";
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	public long getGoldCap() {
		return goldCap;
	}
	
	public void setGoldCap(long goldCap) {
		this.goldCap = goldCap;
	}
}
