// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / connect / open), which no registry
// serves: only the members the app's util/thirdpartylogin/QQLogin calls. No QQ client is installed
// here, so sign-in answers cancel.
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private String openId;
	private String accessToken;
	private String expiresIn;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}
}
