/*
 * Models one forum thread with its author, counters, flags and attached media, filled from a
 * server JSON object by fromJson. fromJson first sets the scalar fields with fallback defaults. It
 * then builds the five nested lists by passing each array element to the Pic, AudioInfo, MixAudio,
 * Sleep or User parser. getUserName may mask the name while getRealName does not, getCreatedDate
 * formats the raw date through DateUtil, and getLikes creates an empty list on demand. The other
 * lists stay null when their key is absent or the array is empty, so callers must handle null.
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

/**
 * 帖子实体
 */
public class BbsThread implements Serializable
{

	private static final long serialVersionUID = -5754648391647311626L;
	/**
	 * 作者角色，默认为 average_user(普通用户)
	 */
	private String role;
	/**
	 * 帖子id
	 */
	private int id;

	/**
	 * 所属版块id
	 */
	private int forumId;

	/**
	 * 所属版块名
	 */
	private String forumName;

	/**
	 * Read from recommend_type. It is -1 when fromJson finds no usable value.
	 */
	private int recommendType;

	/**
	 * 是否被抽提
	 */
	private boolean isExtractive;
	private int memberId;
	private String userName;
	private String userAvatar;
	private int userLevel;
	private boolean isOfficial;
	private String title;
	private String content;

	/**
	 * 是否点赞
	 */
	private boolean isLike;
	/**
	 * This counter and the share, view and review counters below fall back to -1, not 0, when
	 * fromJson finds no value. So -1 means unknown rather than zero.
	 */
	private int likeCount;

	private int shareCount;
	private int viewCount;
	private int reviewCount;
	private String createdDate;

	/**
	 * Each media list is null unless fromJson found a non-empty array under its key. Only getLikes
	 * replaces null with an empty list.
	 */
	private List<Pic> pics;
	private List<AudioInfo> audios;
	private List<MixAudio> mixAudios;
	private List<Sleep> sleeps;
	private List<User> likes;

	private boolean isGreatMaster;

	/**
	 * 是否匿名,True/False
	 */
	private boolean isAnonymity = false;

	public boolean isLike()
	{
		return isLike;
	}

	public boolean isOfficial()
	{
		return isOfficial;
	}

	public List<AudioInfo> getAudios()
	{
		return audios;
	}

	public void setLikes(List<User> likes)
	{
		this.likes = likes;
	}

	public void setMixAudios(List<MixAudio> mixAudios)
	{
		this.mixAudios = mixAudios;
	}

	public void setRole(String role)
	{
		this.role = role;
	}

	public void setSleeps(List<Sleep> sleeps)
	{
		this.sleeps = sleeps;
	}

	public String getForumName() {
		return forumName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getId()
	{
		return id;
	}

	public void setUserLevel(int userLevel)
	{
		this.userLevel = userLevel;
	}

	/**
	 * Lazily creates and stores an empty list, so this getter never returns null. The returned
	 * list is the one this thread holds, so additions to it show up here.
	 */
	public List<User> getLikes()
	{
		if(likes == null){
			likes = new ArrayList<User>();
		}
		return likes;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public List<MixAudio> getMixAudios()
	{
		return mixAudios;
	}

	public List<Pic> getPics()
	{
		return pics;
	}

	public int getRecommendType()
	{
		return recommendType;
	}

	public int getReviewCount()
	{
		return reviewCount;
	}

	public String getRole()
	{
		return role;
	}

	public int getShareCount()
	{
		return shareCount;
	}

	public List<Sleep> getSleeps()
	{
		return sleeps;
	}

	public String getTitle()
	{
		return title;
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
	 * Returns a masked form when DataCheckUtil.needsMask says so; use getRealName for the stored
	 * value. Both getters read the same field, so setUserName changes both.
	 */
	public String getUserName()
	{
		if(DataCheckUtil.needsMask(userName))
		{
			return DataUtils.maskName(userName);
		}
		return userName;
	}

	/**
	 * The user name as stored, not masked (shown where the real name is wanted).
	 */
	public String getRealName()
	{
		return userName;
	}

	public int getViewCount()
	{
		return viewCount;
	}

	public boolean isAnonymity()
	{
		return isAnonymity;
	}

	public boolean isExtractive()
	{
		return isExtractive;
	}

	public boolean isGreatMaster()
	{
		return isGreatMaster;
	}

	/**
	 * Prints the stored user name, not the masked one, and the raw created date, so log output
	 * differs from what the getters return.
	 */
	@Override
	public String toString()
	{
		return "BBSThread [role=" + role + ", id=" + id + ", forum_id=" + forumId + ", forum_name=" + forumName
				   + ", recommend_type=" + recommendType + ", is_extractive=" + isExtractive + ", member_id=" + memberId
				   + ", user_name=" + userName + ", user_avatar=" + userAvatar + ", user_level=" + userLevel
				   + ", is_official=" + isOfficial + ", title=" + title + ", content=" + content + ", is_like="
				   + isLike + ", like_count=" + likeCount + ", share_count=" + shareCount + ", view_count=" + viewCount
				   + ", review_count=" + reviewCount + ", created_date=" + createdDate + ", is_great_master="
				   + isGreatMaster + ", is_anonymity=" + isAnonymity + ", pics=" + pics + ", audios=" + audios
				   + ", mixAudios=" + mixAudios + ", sleeps=" + sleeps + ", likes=" + likes + "]";
	}

	public void setAudios(List<AudioInfo> audios)
	{
		this.audios = audios;
	}

	public void setExtractive(boolean isExtractive)
	{
		this.isExtractive = isExtractive;
	}

	public void setGreatMaster(boolean isGreatMaster)
	{
		this.isGreatMaster = isGreatMaster;
	}

	public void setLike(boolean isLike)
	{
		this.isLike = isLike;
	}

	public int getForumId() {
		return forumId;
	}

	public void setRecommendType(int recommendType)
	{
		this.recommendType = recommendType;
	}

	public void setReviewCount(int reviewCount)
	{
		this.reviewCount = reviewCount;
	}

	public void setShareCount(int shareCount)
	{
		this.shareCount = shareCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setAnonymity(boolean isAnonymity)
	{
		this.isAnonymity = isAnonymity;
	}

	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}

	public void setUserAvatar(String userAvatar)
	{
		this.userAvatar = userAvatar;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}
	public void setForumName(String name) {
		this.forumName = name;
	}
	
	/**
	 * Returns an empty string only while no date has been set. After fromJson the field is never
	 * null, so even an empty value goes through DateUtil.formatDate.
	 */
	public String getCreatedDate()
	{
		if(createdDate != null) {
			return DateUtil.formatDate(createdDate);
		}
		return "";
	}

	public void setOfficial(boolean isOfficial)
	{
		this.isOfficial = isOfficial;
	}

	public void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getContent() {
		return content;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Throws JSONException when a list key holds a non-array value or an element is not an object,
	 * because getJSONArray and getJSONObject throw in those cases. One bad element aborts the
	 * whole parse.
	 */
	public static BbsThread fromJson(JSONObject target) throws JSONException {
		if(target == null) {
			return null;
		}
		BbsThread tar = new BbsThread();
		tar.setId(target.optInt("id",-1));
		tar.setForumId(target.optInt("forum_id",-1));
		tar.setForumName(target.optString("forum_name", ""));
		tar.setRecommendType(target.optInt("recommend_type",-1));
		// With no explicit default, optBoolean yields false when the key is absent.
		tar.setExtractive(target.optBoolean("is_extractive"));
		tar.setMemberId(target.optInt("member_id",-1));
		tar.setUserName(target.optString("user_name",""));
		tar.setUserAvatar(target.optString("user_avatar",""));
		tar.setUserLevel(target.optInt("user_level",-1));
		tar.setOfficial(target.optBoolean("is_official",false));
		tar.setTitle(target.optString("title",""));
		tar.setContent(target.optString("content",""));
		tar.setLike(target.optBoolean("is_like",false));
		tar.setLikeCount(target.optInt("like_count",-1));
		tar.setShareCount(target.optInt("share_count",-1));
		tar.setViewCount(target.optInt("view_count",-1));
		tar.setReviewCount(target.optInt("review_count",-1));
		// Stored unformatted; the formatting happens later in getCreatedDate.
		tar.setCreatedDate(target.optString("created_date",""));
		tar.setGreatMaster(target.optBoolean("is_great_master",false));
		tar.setRole(target.optString("role","average_user"));
		tar.setAnonymity(target.optBoolean("is_anonymity",false));

		// has() guards against a missing key, and the length check leaves the list null for an
		// empty array. The same pattern repeats for audios, mixAudios, sleeps and likes. Example:
		// "pics":[] keeps pics null, while two objects give a two-element list in server order.
		if(target.has("pics")) {
			JSONArray tmp = target.getJSONArray("pics");
			if(tmp != null && tmp.length()>0) {
				List<Pic> t = new ArrayList<Pic>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					// getJSONObject throws rather than returning null, and Pic.fromJson returns
					// null only for a null object, so this list never holds null.
					t.add(Pic.fromJson(tmp.getJSONObject(i)));
				}
				tar.setPics(t);
			}
		}

		if(target.has("audios")) {
			JSONArray tmp = target.getJSONArray("audios");
			if(tmp != null && tmp.length()>0) {
				List<AudioInfo> t = new ArrayList<AudioInfo>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					t.add(AudioInfo.fromJson(tmp.getJSONObject(i)));
				}
				tar.setAudios(t);
			}
		}

		// This key is camel-cased as mixAudios, unlike the snake_case keys read for the scalar
		// fields.
		if(target.has("mixAudios")) {
			JSONArray tmp = target.getJSONArray("mixAudios");
			if(tmp != null && tmp.length()>0) {
				List<MixAudio> t = new ArrayList<MixAudio>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					t.add(MixAudio.fromJson(tmp.getJSONObject(i)));
				}
				tar.setMixAudios(t);
			}
		}

		if(target.has("sleeps")) {
			JSONArray tmp = target.getJSONArray("sleeps");
			if(tmp != null && tmp.length()>0) {
				List<Sleep> t = new ArrayList<Sleep>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					t.add(Sleep.fromJson(tmp.getJSONObject(i)));
				}
				tar.setSleeps(t);
			}
		}

		if(target.has("likes")) {
			JSONArray tmp = target.getJSONArray("likes");
			if(tmp != null && tmp.length()>0) {
				List<User> t = new ArrayList<User>();
				for(int i = 0, len = tmp.length(); i < len; i++) {
					// Likers are parsed with User.fromJsonBrief, whereas Review parses its likers
					// with User.fromJson.
					t.add(User.fromJsonBrief(tmp.getJSONObject(i)));
				}
				tar.setLikes(t);
			}
		}

		return tar;
	}

	public void setPics(List<Pic> pics)
	{
		this.pics = pics;
	}

}
