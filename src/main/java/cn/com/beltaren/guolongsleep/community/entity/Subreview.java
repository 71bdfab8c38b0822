/*
 * Models one nested reply under a Review: its author, the member it answers, content, a raw date
 * string, and anonymity and poster flags. fromJson builds it from server JSON. getName and
 * getTargetName pass the stored names through DataUtils.maskName when DataCheckUtil.needsMask says
 * so. The other getters return raw values, and the date is not formatted here.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Subreview implements Serializable
{

	private static final long serialVersionUID = 2614586488525742882L;
	private int id;
	private int memberId;
	/**
	 * 子回复作者名称
	 */
	private String name;
	private int targetMemberId;
	private String targetName;
	/**
	 * 子回复内容
	 */
	private String content;
	private String date;

	/**
	 * 该子回复是否属于匿名回复
	 */
	private boolean isAnonymity = false;

	/**
	 * 该子回复是否由楼主发出
	 */
	private boolean isOriginalPoster = false;

	/**
	 * 被引用的回复是否匿名
	 */
	private boolean targetAnonymous;
	
	/**
	 * fromJson fills this from the same target_is_anonymity key as targetAnonymous, so after
	 * parsing both flags hold the same value.
	 */
	private boolean targetAnonymousAlt;
	
	public void setAnonymity(boolean isAnonymity)
	{
		this.isAnonymity = isAnonymity;
	}

	public void setOriginalPoster(boolean isOriginalPoster)
	{
		this.isOriginalPoster = isOriginalPoster;
	}

	public void setTargetAnonymous(boolean targetAnonymous)
	{
		this.targetAnonymous = targetAnonymous;
	}

	public void setTargetAnonymousAlt(boolean targetAnonymousAlt) {
		this.targetAnonymousAlt = targetAnonymousAlt;
	}

	public int getMemberId() {
		return memberId;
	}

	/**
	 * Same masking rule as getTargetName; the stored name stays unchanged.
	 */
	public String getName()
	{
		if(DataCheckUtil.needsMask(name))
		{
			return DataUtils.maskName(name);
		}
		return name;
	}

	public int getTargetMemberId() {
		return targetMemberId;
	}

	public String getTargetName()
	{
		if(DataCheckUtil.needsMask(targetName))
		{
			return DataUtils.maskName(targetName);
		}
		return targetName;
	}

	public boolean isAnonymity()
	{
		return isAnonymity;
	}

	public boolean isOriginalPoster()
	{
		return isOriginalPoster;
	}

	public boolean isTargetAnonymous()
	{
		return targetAnonymous;
	}

	public boolean isTargetAnonymousAlt()
	{
		return targetAnonymousAlt;
	}

	/**
	 * Prints raw names and omits all four boolean flags.
	 */
	@Override
	public String toString() {
		return "Subreviews [id=" + id + ", member_id=" + memberId + ", name=" + name + ", target_member_id=" + targetMemberId
				+ ", target_name=" + targetName + ", content=" + content + ", date=" + date + "]";
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	
	public int getId() {
		return id;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTargetMemberId(int targetMemberId) {
		this.targetMemberId = targetMemberId;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public static Subreview fromJson(JSONObject target) {
		if(target == null) {
			return null;
		}
		Subreview tar = new Subreview();
		// Numeric ids fall back to 0 here, not -1 as in Review and BbsThread, so 0 marks a missing
		// id.
		tar.setId(target.optInt("id",0));
		tar.setMemberId(target.optInt("member_id",0));
		tar.setName(target.optString("name",""));
		tar.setTargetMemberId(target.optInt("target_member_id",0));
		tar.setTargetName(target.optString("target_name",""));
		tar.setContent(target.optString("content",""));
		tar.setDate(target.optString("date",""));
		tar.setAnonymity(target.optBoolean("is_anonymity",false));
		tar.setOriginalPoster(target.optBoolean("is_original_poster",false));
		// Both target flags read target_is_anonymity. Calling either setter later does not change
		// the other.
		tar.setTargetAnonymous(target.optBoolean("target_is_anonymity",false));
		tar.setTargetAnonymousAlt(target.optBoolean("target_is_anonymity",false));
		return tar;
	}
}
