/*
 * Lists product kinds. toString returns each constant's own string, for example HEADBAND gives
 * "head_band", not the constant name.
 */
package cn.com.beltaren.guolongsleep.util.constant;

public enum ProductType {
	BONE("bone_conduction"),
	PILLOW("pillow"),
	HEADREST("headrest"),
	MATTRESS("mattress"),
	HEADBAND("head_band"),
	HAOSHUIMIAN_VIP("haoshuimian_vip");

	private final String productType;

	private ProductType(String productType) {
		this.productType = productType;
	}

	@Override
	public String toString() {
		return productType;
	}
}
