/*
 * Forwards each completed QQ login response, cast to JSONObject, to the owning QQLogin's callback,
 * or drops it while no callback is set.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import org.json.JSONObject;

class LoginCallbackListener extends QQLogin.UiListenerBase {
	final QQLogin login;

	LoginCallbackListener(QQLogin login) {
		login.super();
		this.login = login;
	}

	@Override
	protected void handleResult(Object obj) {
		super.handleResult(obj);
		if (login.callback != null)
			login.callback.onComplete((JSONObject) obj);
	}
}
