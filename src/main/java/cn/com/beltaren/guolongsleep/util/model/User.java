/*
 * Holds a user's profile and builds it from JSON objects. fromJsonBrief reads member_id, user_name
 * and user_avatar. fromJson reads id, name and avatar, and turns each element of an
 * authentications array into a MessageSegment. Both return null for a null object. Both fall back
 * to -1 for a missing id and to an empty string for missing text, so a user parsed without an id
 * shows -1 rather than 0.
 */
package cn.com.beltaren.guolongsleep.util.model;

import cn.com.beltaren.guolongsleep.message.entity.MessageSegment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体类
 * 
 * 
 */
public class User implements Serializable {

	/**
	 * Fixed so serialized users keep one version id across compatible class changes.
	 */
	private static final long serialVersionUID = -6821156860644391873L;
	private int userId;
	private String avatar, phone, registDate, password,
			userName, userIdentity, nickName, userProfile, version;
	/**
	 * Null unless fromJson found a non-empty authentications array or the setter was called.
	 */
	private List<MessageSegment> authentications;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getPassword() {
		return password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRegistDate() {
		return registDate;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserIdentity() {
		return userIdentity;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserProfile() {
		return userProfile;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "User [avatar=" + avatar + ", nickName=" + nickName
				+ ", passWord=" + password + ", registDate=" + registDate
				+ ", userId=" + userId + ", userIdentity=" + userIdentity
				+ ", userName=" + userName + ", userProfile=" + userProfile
				+ ", version=" + version + "]";
	}

	/**
	 * optInt and optString do not throw for missing keys, so only id, name and avatar are filled;
	 * every other field stays null.
	 */
	public static User fromJsonBrief(JSONObject jData) throws JSONException {
		if (jData == null) {
			return null;
        }
        User ret = new User();
        ret.setUserId(jData.optInt("member_id", -1));
        ret.setUserName(jData.optString("user_name", ""));
        ret.setAvatar(jData.optString("user_avatar", ""));
        return ret;
    }

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public void setUserProfile(String userProfile) {
		this.userProfile = userProfile;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<MessageSegment> getAuthentications() {
		return authentications;
	}

	public void setAuthentications(List<MessageSegment> authentications) {
		this.authentications = authentications;
	}

	public static User fromJson(JSONObject jData) throws JSONException {
		if (jData == null) {
			return null;
		}

		User ret = new User();
		ret.setUserId(jData.optInt("id", -1));
		ret.setUserName(jData.optString("name", ""));
		ret.setAvatar(jData.optString("avatar", ""));
		ret.setPhone(jData.optString("avatar_bg", ""));
		// has is true even for a JSON null value, and getJSONArray throws JSONException whenever
		// the value is not an array; the exception reaches the caller.
		if (jData.has("authentications")) {
			JSONArray array = jData.getJSONArray("authentications");
			if (array != null) {
				// An empty array leaves authentications null rather than an empty list.
				if (array.length() > 0) {
					List<MessageSegment> auths = new ArrayList<MessageSegment>();
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws if an element is not an object, so one bad element
						// fails the whole parse.
						auths.add(MessageSegment.fromJson(array.getJSONObject(i)));
					}
					ret.setAuthentications(auths);
				}
			}
		}
		return ret;
	}
}
