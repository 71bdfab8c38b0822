/*
 * Describes one forum section and converts it to and from the server's JSON form. fromJson and
 * toJson use the same eight keys, so an object read with fromJson and written back with toJson
 * keeps its id, titles, three flags and both image URLs.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛(版块)实体类
 * 
 */
public class ForumInfo implements Serializable {

	private static final long serialForumId = -4754520915195695732L;

	private int id; // 论坛(版块)id
	private String title; // 名称
	private String subtitle;
	private boolean isRecommend; // 是否精选
	private boolean isJoin; // 当前登录用户是否已加入
	private String imgUrl; // 缩略图URL地址
	private String headBgUrl; // 详情背景图URL地址
	private boolean defaultAnonymity; // 是否默认匿名
	
    
	
	public void setDefaultAnonymity(boolean defaultAnonymity) {
		this.defaultAnonymity = defaultAnonymity;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public int getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isDefaultAnonymity() {
		return defaultAnonymity;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	@Override
	public String toString() {
		return "BBSForumInfo [id=" + id + ", title=" + title + ", subtitle="
				+ subtitle + ", is_recommend=" + isRecommend + ", is_join="
				+ isJoin  + ", img_url=" + imgUrl  
				+ ", head_bg_url=" + headBgUrl + "]";
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getHeadBgUrl() {
		return headBgUrl;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setHeadBgUrl(String headBgUrl) {
		this.headBgUrl = headBgUrl;
	}
	
	/**
	 * json转对象
	 * @param json
	 */
	public static ForumInfo fromJson(JSONObject json){
		// Null gives null. A missing key never throws: id becomes -1, strings become empty and the
		// three flags become false. For example, {"id":7} yields id 7, title "" and isJoin false.
		if(json == null){
			return null;
		}
		ForumInfo forumInfo = new ForumInfo();
		forumInfo.setId(json.optInt("id",-1));
		forumInfo.setTitle(json.optString("title",""));
		forumInfo.setSubtitle(json.optString("subtitle",""));
		forumInfo.setJoin(json.optBoolean("is_join",false));
		forumInfo.setRecommend(json.optBoolean("is_recommend",false));
		forumInfo.setImgUrl(json.optString("img_url",""));
		forumInfo.setHeadBgUrl(json.optString("head_bg_url",""));
		forumInfo.setDefaultAnonymity(json.optBoolean("default_anonymity",false));
		return forumInfo;
	}
	
	/**
	 * 对象转json
	 * @param forumInfo
	 */
	public static JSONObject toJson(ForumInfo forumInfo){
		// Null input returns null rather than an empty object.
		if(forumInfo == null){
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("id",forumInfo.getId());
			json.put("title", forumInfo.getTitle());
			json.put("subtitle", forumInfo.getSubtitle());
			json.put("is_join", forumInfo.isJoin());
			json.put("is_recommend",forumInfo.isRecommend);
			json.put("img_url",forumInfo.getImgUrl());
			json.put("head_bg_url",forumInfo.getHeadBgUrl());
			json.put("default_anonymity",forumInfo.isDefaultAnonymity());
		} catch (JSONException e) {
			// A JSONException from put is only logged, and the object built so far is still
			// returned, so a caller may get one with some keys missing.
			e.printStackTrace();
		}
		return json;
	}
}
