/*
 * Holds the result of a login: access and refresh tokens, an openid, a user id, an expiry given as
 * text, a refresh-token expiry given as a number, and the user info as a JSON object. The
 * accessors store and return values as given, with no parsing or checks. toString prints every
 * field on one line.
 */
package cn.com.beltaren.guolongsleep.util.model;

import org.json.JSONObject;

/**
 * 微信登录实体类
 * 
 * 
 */
public class WXLoginUser {
	/**
	 * expiresIn stays a string, while the refresh-token expiry is numeric; neither is converted or
	 * compared here.
	 */
	private String uid,accessToken, openId, refreshToken, expiresIn;
	private Long refreshTokenExpires;
	private JSONObject userInfo;

	/**
	 * 获取授权码
	 * @return
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * 获取有效期
	 * @return
	 */
	public String getExpiresIn() {
		return expiresIn;
	}

	/**
	 * 获取openid
	 * @return
	 */
	public String getOpenId() {
		return openId;
	}

	/**
	 * 获取refresh_token
	 * @return
	 */
	public String getRefreshToken() {
		return refreshToken;
	}

	/**
	 * 设置用户id
	 * @param Uid
	 */
	public void setUid(String Uid) {
		this.uid = Uid;
	}

	/**
	 * 获取用户id
	 * @return
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 获取微信用户信息
	 * @return
	 */
	public JSONObject getUserInfo() {
		return userInfo;
	}

	@Override
	public String toString() {
		// Prints the tokens in full alongside the other fields.
		return "WXLoginUserEntity [Uid=" + uid + ", OpenId=" + openId
				+ ", RefreshToken=" + refreshToken + ", AccessToken="
				+ accessToken + ", RefreshTokenExpires="
				+ refreshTokenExpires + ", ExpiresIn=" + expiresIn
				+ ", UserInfo=" + userInfo + "]";
	}

	/**
	 * 设置授权码
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 设置有效期
	 * @param expiresIn
	 */
	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * 设置openid
	 * @param openId
	 */
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * 设置refresh_token
	 * @param refreshToken
	 */
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * 获取refresh_token超时时间
	 * @return
	 */
	public long getRefreshTokenExpires() {
		return this.refreshTokenExpires;
	}

	/**
	 * 设置refresh_token过期时间
	 * @param expires
	 */
	public void setRefreshTokenExpires(long expires) {
		// The primitive argument is autoboxed into the Long field.
		this.refreshTokenExpires = expires;
	}

	/**
	 * 设置微信用户信息
	 * @param userInfo
	 */
	public void setUserInfo(JSONObject userInfo) {
		// Keeps the reference it is given, so later changes to that object show through
		// getUserInfo.
		this.userInfo = userInfo;
	}
}
