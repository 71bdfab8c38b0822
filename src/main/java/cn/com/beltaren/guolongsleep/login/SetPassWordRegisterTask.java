/*
 * Registers an email account through the Register web service and reports to SetPassWordActivity.
 * It uses the same dataJson layout as Regist4ENRegisterTask, but with a fixed language of "en". A
 * ret of 0 sends message 0, and any other ret sends err_code through sendMessage with no text. A
 * null reply, a reply missing ret or err_code, or any thrown exception sends 2000 with a null
 * object.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class SetPassWordRegisterTask implements Runnable{

	final SetPassWordActivity activity;

	final String email;

	final String password;

	final String ip;

	SetPassWordRegisterTask(final SetPassWordActivity activity2, final String email,
			final String password, final String ip) {
		activity = activity2;
		this.email = email;
		this.password = password;
		this.ip = ip;
	}

	public void run() {
		try {
			Map infoMap = new HashMap();
			infoMap.put("type",3);
			infoMap.put("appid", HeadsetState.versionCode);
			infoMap.put("email", email);
			infoMap.put("password", password);
			infoMap.put("ip", ip);
			infoMap.put("language", "en");
			JSONObject infoJsonObj = new JSONObject(infoMap);
			String infoJson = infoJsonObj.toString();

			Map paramsMap = new HashMap();
			paramsMap.put("dataJson", infoJson);
			Log.v("test4444","WebService 开始执行！");
			String resultStr = WebServiceClient.callWebService(
					"Register", paramsMap);
			Log.v("test4444","resultStr="+resultStr);
			if (resultStr != null) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					System.out.println("resultStr ="+resultStr);
					int ret = obj.getInt("ret");// 0：成功 其他：为失败
					int errCode = obj.getInt("err_code");
					if (ret == 0) {
						activity.sendMessage(0);
					} else {
						// Unlike Regist4ENRegisterTask, the server's msg is neither read nor
						// passed on, so the activity receives only the code.
						activity.sendMessage(errCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.sendMessageWithObj(
							2000, (Object)null);
				}
			} else {
				activity.sendMessageWithObj(
						2000, (Object)null);
			}
		} catch (Exception e) {
			Log.e("registByPhone", "e.getMessagexx()"+":"+e.getMessage());
			e.printStackTrace();
			activity.sendMessageWithObj(
					2000, (Object)null);
		}
	}
}
