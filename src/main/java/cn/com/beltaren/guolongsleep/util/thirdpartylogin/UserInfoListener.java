/*
 * Stores the JSON from a completed QQ profile request into the owning QQLogin's userInfo,
 * replacing any earlier value.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import org.json.JSONObject;

class UserInfoListener extends QQLogin.UiListenerBase {
	final QQLogin login;

	UserInfoListener(QQLogin login) {
		login.super();
		this.login = login;
	}

	@Override
	protected void handleResult(Object obj) {
		super.handleResult(obj);
		login.userInfo = (JSONObject) obj;
	}
}
