/*
 * Models one reply in a thread, with author data, counters, flags, attached pictures, likers and
 * nested sub-replies, filled from server JSON by fromJson. fromJson sets the scalar fields with
 * defaults, then passes each array element to Subreview.fromJson, Pic.fromJson or User.fromJson.
 * getUserName may mask the stored name through DataCheckUtil and DataUtils, and getCreatedDate
 * formats the raw date through DateUtil. List fields stay null when their key is absent or the
 * array is empty. Unlike BbsThread.getLikes, the likes getter here returns that null.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review implements Serializable
{

	private static final long serialVersionUID = -3267405808743985517L;
	private int id;
	private int threadId;
	private int memberId;
	private String userName;
	private String userAvatar;
	private String content;
	private boolean isLike;
	private int likeCount;
	private int reviewCount;
	private String createdDate;
	private String role;
	/**
	 * Each list is null unless fromJson found a non-empty array under its key, so callers must
	 * check for null before iterating.
	 */
	private List<Pic> pics;
	private List<User> likes;
	private List<Subreview> subreviews;

	/**
	 * 楼层号
	 */
	private int floor;

	/**
	 * 用户等级
	 */
	private int userLevel;
	/**
	 * 是否是官方发布 True/False
	 */
	private boolean isOfficial;

	/**
	 * 是否是匿名 True/False
	 */
	private boolean isAnonymity;

	/**
	 * 是否是楼主回复
	 */
	private boolean isOriginalPoster = false;

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setSubreviews(List<Subreview> subreviews) {
		this.subreviews = subreviews;
	}

	public void setOriginalPoster(boolean isOriginalPoster) {
		this.isOriginalPoster = isOriginalPoster;
	}

	public int getId() {
		return id;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public void setUserLevel(int userLevel)
	{
		this.userLevel = userLevel;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public List<Pic> getPics()
	{
		return pics;
	}

	public int getReviewCount()
	{
		return reviewCount;
	}

	public String getRole()
	{
		return role;
	}

	public List<Subreview> getSubreviews()
	{
		return subreviews;
	}

	public int getThreadId()
	{
		return threadId;
	}

	public String getUserAvatar()
	{
		return userAvatar;
	}

	public int getUserLevel()
	{
		return userLevel;
	}

	/**
	 * Masks the name only when DataCheckUtil.needsMask says so. There is no unmasked getter here,
	 * though toString prints the raw value.
	 */
	public String getUserName()
	{
		if(DataCheckUtil.needsMask(userName))
		{
			return DataUtils.maskName(userName);
		}
		return userName;
	}

	public boolean isAnonymity()
	{
		return isAnonymity;
	}

	public boolean isLike()
	{
		return isLike;
	}

	public boolean isOfficial()
	{
		return isOfficial;
	}

	/**
	 * Leaves out is_anonymity and is_original_poster, so logs do not show those flags.
	 */
	@Override
	public String toString() {
		return "Review [id=" + id + ", thread_id=" + threadId + ", member_id=" + memberId +
				", user_name=" + userName + ", user_avatar=" + userAvatar + ", content=" + content +
				", is_like=" + isLike + ", like_count=" + likeCount + ", review_count=" + reviewCount +
				", created_date=" + createdDate + ", role=" + role + ", pics=" + pics + ", likes=" + likes +
				", subreviews=" + subreviews + ", floor=" + floor + ", user_level=" + userLevel +
				", is_official=" + isOfficial + "]";
	}

	public boolean isOriginalPoster() {
		return isOriginalPoster;
	}

	public String getContent() {
		return content;
	}

	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}

	public void setOfficial(boolean isOfficial)
	{
		this.isOfficial = isOfficial;
	}

	public int getFloor() {
		return floor;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	/**
	 * May return null, unlike the thread-level getter, which creates an empty list.
	 */
	public List<User> getLikes() {
		return likes;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setPics(List<Pic> pics)
	{
		this.pics = pics;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setUserAvatar(String userAvatar)
	{
		this.userAvatar = userAvatar;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLikes(List<User> likes)
	{
		this.likes = likes;
	}

	/**
	 * Returns an empty string only while the date is unset. Otherwise the raw value, including an
	 * empty one from fromJson, goes through DateUtil.formatDate.
	 */
	public String getCreatedDate() {
		if(this.createdDate != null)
		{
			return DateUtil.formatDate(this.createdDate);
		}
		return "";
	}

	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	/**
	 * A null input gives null. Throws JSONException when subreviews, pics or likes holds something
	 * other than an array of objects.
	 */
	public static Review fromJson(JSONObject target) throws JSONException {
		if(target == null) {
			return null;
		}
		Review tar = new Review();
		tar.setId(target.optInt("id",-1));
		tar.setThreadId(target.optInt("thread_id",-1));
		tar.setMemberId(target.optInt("member_id",-1));
		tar.setUserName(target.optString("user_name",""));
		tar.setUserAvatar(target.optString("user_avatar",""));
		tar.setContent(target.optString("content",""));
		tar.setLike(target.optBoolean("is_like",false));
		tar.setLikeCount(target.optInt("like_count",-1));
		tar.setReviewCount(target.optInt("review_count",-1));
		// Stored raw; getCreatedDate formats it when read.
		tar.setCreatedDate(target.optString("created_date",""));
		tar.setRole(target.optString("role",""));
		tar.setAnonymity(target.optBoolean("is_anonymity",false));

		// Defaults differ by field. A missing floor becomes 0 and a missing user_level becomes 1,
		// while the counters above fall back to -1 and role falls back to an empty string.
		tar.setFloor(target.optInt("floor",0));
		tar.setUserLevel(target.optInt("user_level",1));
		tar.setOfficial(target.optBoolean("is_official",false));
		tar.setOriginalPoster(target.optBoolean("is_original_poster",false));

		// All three arrays follow the same pattern: an absent key or an empty array leaves the
		// list null, and otherwise elements are added in server order. Example: "subreviews":[]
		// keeps getSubreviews null, while one object yields a list of size 1.
		if(target.has("subreviews")) {
			JSONArray tmp = target.getJSONArray("subreviews");
			if(tmp != null && tmp.length()>0) {
				List<Subreview> t = new ArrayList<Subreview>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					t.add(Subreview.fromJson(tmp.getJSONObject(i)));
				}
				tar.setSubreviews(t);
			}
		}

		if(target.has("pics")) {
			JSONArray tmp = target.getJSONArray("pics");
			if(tmp != null && tmp.length()>0) {
				List<Pic> t = new ArrayList<Pic>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					t.add(Pic.fromJson(tmp.getJSONObject(i)));
				}
				tar.setPics(t);
			}
		}

		if(target.has("likes")) {
			JSONArray tmp = target.getJSONArray("likes");
			if(tmp != null && tmp.length()>0) {
				List<User> t = new ArrayList<User>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					// Likers here use the full User.fromJson, not the brief form that BbsThread
					// uses for its likers.
					t.add(User.fromJson(tmp.getJSONObject(i)));
				}
				tar.setLikes(t);
			}
		}

		return tar;
	}

	public void setRole(String role)
	{
		this.role = role;
	}

	public void setAnonymity(boolean isAnonymity)
	{
		this.isAnonymity = isAnonymity;
	}

}
