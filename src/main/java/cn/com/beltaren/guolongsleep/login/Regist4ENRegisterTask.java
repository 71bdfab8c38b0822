/*
 * Registers an email account through the Register web service and reports to Regist4ENActivity.
 * The email, password, client IP, registration type 3, app version code and region code are
 * wrapped as one JSON string under dataJson. A ret of 0 sends message 0, and another ret sends
 * err_code with the server msg. A null reply, a reply missing ret, err_code or msg, or any thrown
 * exception sends 2000 with a null object.
 */
package cn.com.beltaren.guolongsleep.login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class Regist4ENRegisterTask implements Runnable {

	final Regist4ENActivity activity;

	final String email;

	final String password;

	final String ip;

	Regist4ENRegisterTask( Regist4ENActivity activity,  String email,
			 String password,  String ip) {
		this.activity = activity;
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
			// language carries the numeric region code, not a language tag.
			infoMap.put("language", AppConstants.getRegionCodeCnOrOther(activity.context));
			JSONObject infoJsonObj = new JSONObject(infoMap);
			String infoJson = infoJsonObj.toString();

			Map paramsMap = new HashMap();
			paramsMap.put("dataJson", infoJson);

			String resultStr = WebServiceClient.callWebService(
					"Register", paramsMap);

			if (resultStr != null) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					System.out.println("resultStr ="+resultStr);
					int ret = obj.getInt("ret");// 0：成功 其他：为失败
					int errCode = obj.getInt("err_code");
					// msg is read before ret is checked, so even a success reply without it ends
					// in code 2000.
					String msg = obj.getString("msg");
					
					if (ret == 0) {
						activity.sendMessage(0);
					} else {
						activity.sendMessageWithObj(errCode, (Object) msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.sendMessageWithObj(
							2000, (Object) null);
				}
			} else {
				activity.sendMessageWithObj(
						2000, (Object) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.sendMessageWithObj(
					2000, (Object) null);
		}
	}

}
