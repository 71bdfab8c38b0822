/*
 * Wraps the QQ SDK for login, logout, re-authorization and profile lookup around one static
 * Tencent instance, which the constructor creates. login sets the credentials and starts the SDK
 * flow with uiListener. The host activity must forward onActivityResult so the SDK can report
 * back, and LoginCallbackListener then hands the JSON to the registered LoginCallback. reAuthorize
 * reports only through toasts, and fetchUserInfo stores the profile into userInfo through
 * UserInfoListener.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>QQ第三方登录</h1>
 */
public class QQLogin {

	public static final String APP_ID = "YOUR_QQ_APP_ID";
	public static final String APP_KEY = "YOUR_QQ_APP_KEY";

	LoginCallback callback;

	Context context;
	/**
	 * Static, so each new QQLogin replaces the instance that earlier objects and the re-auth
	 * threads read.
	 */
	public static Tencent tencent;
	/**
	 * Built with this during field initialization, so login results reach LoginCallbackListener.
	 */
	private UiListenerBase uiListener = new LoginCallbackListener(this);
	/**
	 * Assigned only by UserInfoListener, and null until a profile request completes.
	 */
	JSONObject userInfo;

	public QQLogin(Context context) {
		this.context = context;
		tencent = Tencent.createInstance(APP_ID, context);
	}

	public interface LoginCallback {
		void onComplete(JSONObject result);
	}

	/**
	 * <h1>获取用户基本信息</h1><br>
	 * <b>函数名</b>:fetchUserInfo<br>
	 * <b>功能描述</b><br>
	 * 
	 */
	private void fetchUserInfo() {
		// Uses the token held by the shared Tencent instance from the last login.
		UserInfo info = new UserInfo(context, tencent.getQQToken());
		UserInfoListener listener = new UserInfoListener(this);
		info.getUserInfo(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host activity must call this so the SDK can report the login outcome to uiListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}

	/**
	 * <h1>QQ登录</h1><br>
	 * <b>函数名</b>:login<br>
	 * <b>功能描述</b>:<br>
	 */
	public void login(String openID, String accessToken, String expires) {
		Log.v("QQLogin", "openID::" + openID);
		Log.v("QQLogin", "accessToken::" + (accessToken == null ? null : "***"));
		Log.v("QQLogin", "expires::" + expires);
		tencent.setOpenId(openID);
		tencent.setAccessToken(accessToken, expires);
		// The context must be an Activity, or this cast throws ClassCastException.
		tencent.login((Activity) context, "all", uiListener);
	}

	public void reAuthorize() {
		// The result only produces a toast through ReAuthResultListener and never reaches
		// callback.
		ReAuthWithResultThread reAuthenticator = new ReAuthWithResultThread(
				this);
		reAuthenticator.start();
	}

	public void logout() {
		tencent.logout(context);
	}

	public JSONObject getUserInfo2() {
		try {
			fetchUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the field as it is now; the request above fills it only when its callback runs.
		return userInfo;
	}

	/**
	 * onComplete hands the response to handleResult for subclasses to override; cancel does
	 * nothing, and any error shows a retry toast on the outer context.
	 */
	public class UiListenerBase implements IUiListener {

		@Override
		public void onComplete(Object response) {
			handleResult(response);
		}

		protected void handleResult(Object resultObject) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError error) {
			Toast.makeText(context, "出现错误，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes a successful response to handleJson; every failure callback is empty.
	 */
	public class JsonRequestListener implements IRequestListener {

		@Override
		public void onComplete(JSONObject response) {
			handleJson(response);
		}

		protected void handleJson(JSONObject response) {

		}

		@Override
		public void onConnectTimeoutException(
				ConnectTimeoutException e) {

		}

		@Override
		public void onHttpStatusException(HttpUtils.HttpStatusException e) {

		}

		@Override
		public void onIOException(IOException e) {

		}

		@Override
		public void onJSONException(JSONException e) {

		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {

		}

		@Override
		public void onNetworkUnavailableException(
				HttpUtils.NetworkUnavailableException e) {

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e) {

		}

		@Override
		public void onUnknowException(Exception e) {

		}

	}

	/**
	 * Must be set before a result arrives, since LoginCallbackListener drops results while it is
	 * null.
	 */
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	private void analyzeResult(JSONObject jsonObject) {
		try {

			Log.v("QQLogin::analyze", "JSONObject::" + jsonObject.names());
			int ret = jsonObject.getInt("ret");

			if (ret == 0) {
				
				String openId = jsonObject.getString("openid");
				String expires = jsonObject.getString("expires_in");
				String accessToken = jsonObject.getString("access_token");

				Log.v("QQLogin::analyze", "openid::" + openId);
				Log.v("QQLogin::analyze", "expires_in::" + expires);
				Log.v("QQLogin::analyze", "access_token::"
						+ (accessToken.isEmpty() ? "" : "***"));
				fetchUserInfo();
			} else if (ret == 100030) {
				ReAuthThread reAuthenticator = new ReAuthThread(this);
				reAuthenticator.start();
			} else {
				Toast.makeText(context, "登陆失败，请重新尝试", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "登陆失败，请重新尝试", Toast.LENGTH_SHORT).show();
		}

	}

}
