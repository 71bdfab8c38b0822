/*
 * Adapter that hands the JSON response from QQLogin's completion callback to the login activity's
 * handleQqLoginResult.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.thirdpartylogin.QQLogin;

import org.json.JSONObject;

class QqLoginListener implements QQLogin.LoginCallback{
	final LoginActivity activity;
	QqLoginListener(LoginActivity activity){this.activity=activity;}
	@Override
	public void onComplete(JSONObject responses) {
		activity.handleQqLoginResult(responses);
	}
	
	
}
