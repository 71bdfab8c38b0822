/*
 * Runnable that calls the GetSMSVerifyCode web service for the given phone and reports the outcome
 * to the activity as a message code. A JSON reply with ret 0 sends 6000, any other ret sends the
 * server's err_code, and a null reply or any thrown exception sends 2000.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class VerifyCodeRequestTask implements Runnable {
    final DocBindPhoneAcitivity activity;
    final String phone;

    VerifyCodeRequestTask(DocBindPhoneAcitivity docBindPhoneAcitivity, String phone) {
	activity = docBindPhoneAcitivity;
	this.phone = phone;
    }

    @Override
    public void run() {
	try {
	    HashMap<String, String> params = new HashMap<String, String>();
	    params.put("phoneNumber", phone);// 发送给用户的手机号
	    params.put("appId", String.valueOf(HeadsetState.versionCode));
	    Log.e("getVerifyCode", "PARAMS " + params.toString());
	    String resultStr = WebServiceClient.callWebService("GetSMSVerifyCode", params);
	    Log.e("getVerifyCode", "resultStr " + resultStr);
	    if (resultStr != null) {
		try {
		    JSONObject jobj = new JSONObject(resultStr);
		    int ret = jobj.getInt("ret");
		    int errCode = jobj.getInt("err_code");
		    if (ret == 0) {
			activity.sendMessage(6000);
		    } else {
			activity.sendMessage(errCode);
		    }
		} catch (JSONException e) {
		    // A reply that is not valid JSON, or that lacks ret or err_code, is only printed, so
		    // in that case the activity receives no message at all.
		    e.printStackTrace();
		}
	    } else {
		activity.sendMessage(2000);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    activity.sendMessage(2000);
	}
    }
}
