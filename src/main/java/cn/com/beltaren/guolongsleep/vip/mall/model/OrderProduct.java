/*
 * Serializable order line. The purchase link's JSON fills it, and it travels as the "dto" extra to
 * the order-confirmation screen. It holds ids, name, image URL, price, discount, quantity, gold,
 * remark and promotionType, each stored and returned as given.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

import java.io.Serializable;

public class OrderProduct implements Serializable {

	/**
	 * Lines parsed from the purchase link leave orderId null; only the product fields are filled
	 * there.
	 */
	private String orderId, productId, imgUrl, productName,remark;
	
	/**
	 * productPrice and discount are kept as separate doubles. No total is computed here, so
	 * combining them with quantity is up to the caller.
	 */
	private double productPrice, discount;

	/**
	 * promotionType is never set by the JSON parsing in the purchase flow, so it stays 0 for lines
	 * built there.
	 */
	private int quantity,  gold, promotionType;

	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public int getPromotionType() {
		return promotionType;
	}
	public int getQuantity() {
		return quantity;
	}
	/**
	 * Labelled ProductDTO in the output, and prints all ten fields, including orderId and
	 * promotionType.
	 */
	@Override
	public String toString() {
		return "ProductDTO [order_id=" + orderId + ", product_id=" + productId
				+ ", img_url=" + imgUrl + ", product_name=" + productName
				+ ", product_price=" + productPrice + ", quantity=" + quantity
				+ ", discount=" + discount + ", gold=" + gold + ", remark="
				+ remark + ", promotion_type=" + promotionType + "]";
	}
	public double getDiscount() {
		return discount;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	
	public int getGold() {
		return gold;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

}
