/*
 * Asks the server for a password-reset SMS code through GetSMSVerifyCodeForForgotPWD, sending the
 * phone number, client IP and app version code, and reports to FindPSWActivity with sendResult. A
 * ret of 0 reports 0, and any other ret reports the reply's err_code. A null reply, a reply
 * lacking ret or err_code, or any thrown exception reports 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class FindPSWSmsCodeTask implements Runnable {

	final FindPSWActivity activity;

	final String phoneNumber;

	final String ip;

	FindPSWSmsCodeTask(final FindPSWActivity activity2, final String phone,
			final String ip) {
		activity = activity2;
		this.phoneNumber = phone;
		this.ip = ip;
	}

	public void run() {
		try {
			Map infoMap = new HashMap();

			infoMap.put("phoneNumber", phoneNumber);
			infoMap.put("ip", ip);
			infoMap.put("appId", HeadsetState.versionCode);
			String resultStr = WebServiceClient.callWebService(
					"GetSMSVerifyCodeForForgotPWD", infoMap);
			if (resultStr != null) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					System.out.println("resultStr ="+resultStr);
					int ret = obj.getInt("ret");// 0：成功 其他：为失败
					// err_code is read even when ret is 0, so a success reply without it is
					// reported as 2000.
					int errCode = obj.getInt("err_code");

					if (ret == 0) {
						activity.sendResult(0, null);
					} else {
						activity.sendResult(errCode, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.sendResult(2000, null);
				}
			} else {
				activity.sendResult(2000, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.sendResult(2000,
					null);
		}
	}

}
