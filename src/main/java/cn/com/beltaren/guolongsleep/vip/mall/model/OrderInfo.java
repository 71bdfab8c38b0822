/*
 * Serializable order record passed between screens as an Intent extra. It holds the order id,
 * status and prices, the created, payment, delivery and completed dates, the recipient's name,
 * phones and address fields, display names for status and payment, and the product lines. Every
 * value is a plain holder, set and read through accessors with no checks or derived fields.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable{
	/**
	 * The fixed serial id keeps serialized orders readable across compatible changes to the class.
	 * Change it only when the stored form must break.
	 */
	private static final long serialVersionUID = -1411018196158390839L;

	  private String orderId;
	  private int status;
	  /**
	   * price and payPrice are stored separately; nothing here computes one from the other.
	   */
	  private double price,  payPrice;
	  /**
	   * Dates and region ids stay strings exactly as set; nothing here parses or validates them.
	   */
	  private String referrer, createdDate, paymentDate, deliveryDate, completedDate, fullname, mobile,
	        phone, provinceId, cityId, areaId, townId, street, postcode;
	  
	  /** 产品列表 */
	  private List<OrderProduct> products;
	  /**
	   * statusName and paymentName are display strings kept apart from the numeric status and are
	   * set separately.
	   */
	  private String statusName, paymentName;

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setCompletedDate(String completedDate) {
		this.completedDate = completedDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	
	public String getCreatedDate() {
		return createdDate;
	}
	
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	
	public double getPayPrice() {
		return payPrice;
	}
	
	public String getPaymentName() {
		return paymentName;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public String getPaymentDate() {
		return paymentDate;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public double getPrice() {
		return price;
	}
	public List<OrderProduct> getProducts() {
		return products;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getReferrer() {
		return referrer;
	}
	/**
	 * Prints every field except payPrice, statusName and paymentName. The products list is printed
	 * through the list's own toString.
	 */
	@Override
	public String toString() {
		return "Order [ID=" + orderId + ", status=" + status
				+ ", price=" + price + ", referrer=" + referrer
				+ ", created_date=" + createdDate + ", payment_date="
				+ paymentDate + ", delivery_date=" + deliveryDate
				+ ", completed_date=" + completedDate + ", fullname=" + fullname
				+ ", mobile=" + mobile + ", phone=" + phone + ", province_id="
				+ provinceId + ", city_id=" + cityId + ", area_id=" + areaId
				+ ", town_id=" + townId + ", street=" + street + ", postcode="
				+ postcode + ", products=" + products + "]";
	}
	
	
	
	public int getStatus() {
		return status;
	}
	public String getStreet() {
		return street;
	}
	public String getTownId() {
		return townId;
	}
	
	/**
	 * The list is stored as given, not copied. Its implementation and elements must be
	 * Serializable, or serializing the order fails.
	 */
	public void setProducts(List<OrderProduct> products) {
		this.products = products;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	
	public String getCityId() {
		return cityId;
	}
	
	public String getCompletedDate() {
		return completedDate;
	}
	public  void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Writes the same field as setMobile, so either name sets mobile.
	 */
	public void setMobileNo(String mobile) {
		this.mobile = mobile;
	}
	
	public String getFullname() {
		return fullname;
	}
	
	public String getOrderId() {
		return orderId;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getPhone() {
		return phone;
	}
	
	public String getPostcode() {
		return postcode;
	}
	public void setTownId(String townId) {
		this.townId = townId;
	}
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	/**
	 * status is a raw int with no range check.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	
}
