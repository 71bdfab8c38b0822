/*
 * Product list entry holding id, name, image URL, unit, quantity, remark, stock, promotion type
 * and gold, all set and read through plain accessors. Unlike the other product models it is not
 * Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

public class ProductSummary{

	/**
	 * productId is a String here as in OrderProduct, while ProductDetail uses an int id.
	 */
	private String productId;
	  
	  
	private String productName;
	private String imageUrl;
	/**
	 * unit is free text; nothing here ties it to quantity or stock.
	 */
	private String unit;
	  // 数量
	private int quantity;

	private String remark;
	  
	  //商家库存		销售促销类型
	private int 	stock, promotionType;
	  
	/**
	 * gold is an int with no range check, and nothing here relates it to stock or quantity.
	 */
	private int gold;

	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getImageUrl() {
		return imageUrl;
	}

	public String getUnit() {
		return unit;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public String getRemark() {
		return remark;
	}	
	
	public int getStock() {
		return stock;
	}
	
	public int getPromotionType() {
		return promotionType;
	}
	
	public int getGold() {
		return gold;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	
	public void setGold(int gold) {
		this.gold = gold;
	}
	
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
