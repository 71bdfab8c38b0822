/*
 * Describes a mixed audio item with its pricing, purchase state, icons, a config string and a
 * preview audio address, built from server JSON by fromJson. Each field maps to one snake_case
 * key. The config value is kept as a string and is not parsed here.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MixAudio implements Serializable
{
	
	
	private static final long serialVersionUID = -5956662132068099411L;
	private int id;
	/**
	 * pay_type and price both fall back to -1 when fromJson finds no value, so -1 rather than 0
	 * marks a missing value.
	 */
	private int payType;
	private int price;
	private String bbtName;
	private String title;
	private String icon;
	private String iconPreview;
	private String config;
	private boolean isBuy;
	private String previewAudio;

	public void setId(int id)
	{
		this.id = id;
	}

	public void setConfig(String config)
	{
		this.config = config;
	}

	public void setPayType(int payType)
	{
		this.payType = payType;
	}

	public void setPrice(int price)
	{
		this.price = price;
	}

	public String getIconPreview() {
		return iconPreview;
	}

	public int getId()
	{
		return id;
	}

	public int getPayType()
	{
		return payType;
	}

	public String getPreviewAudio() {
		return previewAudio;
	}

	public int getPrice()
	{
		return price;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isBuy()
	{
		return isBuy;
	}

	@Override
	public String toString()
	{
		return "MixAudio [id=" + id + ", pay_type=" + payType + ", price=" + price + ", bbt_name=" + bbtName
			   + ", title=" + title + ", icon=" + icon + ", icon_preview=" + iconPreview + ", config=" + config
			   + ", isBuy=" + isBuy + ", preview_audio=" + previewAudio + "]";
	}

	public String getBbtName() {
		return bbtName;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setPreviewAudio(String previewAudio) {
		this.previewAudio = previewAudio;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setBbtName(String bbtName) {
		this.bbtName = bbtName;
	}
	
	public String getConfig()
	{
		return config;
	}

	public void setIconPreview(String iconPreview) {
		this.iconPreview = iconPreview;
	}

	public void setBuy(boolean isBuy)
	{
		this.isBuy = isBuy;
	}

	/**
	 * Returns null for a null object. Any other input cannot fail, since every key is read through
	 * an opt method with a fallback: -1 for ints, an empty string for text and false for is_buy.
	 */
	public static MixAudio fromJson(JSONObject target)
	{
		if(target == null) {
			return null;
		}
		MixAudio tar = new MixAudio();
		tar.setId(target.optInt("id",-1));
		tar.setPayType(target.optInt("pay_type",-1));
		tar.setPrice(target.optInt("price",-1));
		tar.setBbtName(target.optString("bbt_name",""));
		tar.setTitle(target.optString("title",""));
		tar.setIcon(target.optString("icon",""));
		tar.setIconPreview(target.optString("icon_preview",""));
		tar.setBuy(target.optBoolean("is_buy",false));
		tar.setConfig(target.optString("config",""));
		tar.setPreviewAudio(target.optString("preview_audio", ""));
		return tar;
	}

	/**
	 * Static accessor for the serialization id. It does not read any instance state.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
}
