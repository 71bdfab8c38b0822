/*
 * Serializable holder for one payment request. It stores the order id, an int payment gateway id,
 * a group of mm-prefixed strings, an int mmOrderType, a remark and an open id. Each value is
 * stored and returned as given, with no checks.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

import java.io.Serializable;

public class PayInfo implements Serializable {
	private String orderId;
	private int paymentGatewayId;
	/**
	 * All mm-prefixed values are strings apart from mmOrderType, which is an int.
	 */
	private String mmAppId, mmPayCode, mmPayCodeName, mmOrderId, mmTradeId;
	private int mmOrderType;
	private String remark;
	private String openId;
	
	
	public String getMmAppId() {
		return mmAppId;
	}
	public void setMmOrderId(String mmOrderId) {
		this.mmOrderId = mmOrderId;
	}
	public void setPaymentGatewayId(int paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}
	public void setMmPayCodeName(String mmPayCodeName) {
		this.mmPayCodeName = mmPayCodeName;
	}
	public String getMmPayCode() {
		return mmPayCode;
	}
	public String getMmPayCodeName() {
		return mmPayCodeName;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getMmTradeId() {
		return mmTradeId;
	}
	public String getRemark() {
		return remark;
	}
	public String getOrderId() {
		return orderId;
	}
	public int getPaymentGatewayId() {
		return paymentGatewayId;
	}
	
	/**
	 * Prints the order id, gateway id and every mm field, but not remark or openId.
	 */
	@Override
	public String toString() {
		return "Pay [orderID=" + orderId + ", payment_gateway_id="
				+ paymentGatewayId + ", mm_app_id=" + mmAppId + ", mm_pay_code="
				+ mmPayCode + ", mm_pay_code_name=" + mmPayCodeName
				+ ", mm_order_id=" + mmOrderId + ", mm_order_type="
				+ mmOrderType + ", mm_trade_id=" + mmTradeId + "]";
	}
	public void setMmAppId(String mmAppId) {
		this.mmAppId = mmAppId;
	}
	public void setMmPayCode(String mmPayCode) {
		this.mmPayCode = mmPayCode;
	}
	public int getMmOrderType() {
		return mmOrderType;
	}
	public void setMmTradeId(String mmTradeId) {
		this.mmTradeId = mmTradeId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setMmOrderType(int mmOrderType) {
		this.mmOrderType = mmOrderType;
	}
	
	public String getOpenId() {
		return openId;
	}
	public String getMmOrderId() {
		return mmOrderId;
	}
}
