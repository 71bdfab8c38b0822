/*
 * Sends the phone number, the numeric code and HeadsetState.versionCode as appId to the
 * CheckSMSVerifyCode web method, then branches on the reply. A reply with ret 0 records the phone
 * on activity.familyMember and hands over to activity.startSaveFamily. Any other ret forwards
 * err_code through activity.sendMessage. A null reply, unparsable JSON or any thrown exception all
 * end in sendMessage(2000), so every run that does not succeed reports exactly one code to the
 * activity.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

/**
 * Background job that checks an SMS verification code with the server; on success the phone is
 * stored on the family member and the family save task is started.
 */
class CheckVerifyCodeTask implements Runnable {
    final DocBindPhoneAcitivity activity;
    final String phoneNumber;
    final int verifyCode;

    CheckVerifyCodeTask(final DocBindPhoneAcitivity acitivity, final String phoneNumber, final int verifyCode) {
        this.activity = acitivity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("phoneNumber", phoneNumber);
            hashMap.put("verifyCode", this.verifyCode);
            hashMap.put("appId", HeadsetState.versionCode);
            // Only the key names are logged, not the phone number or the code.
            Log.e("checkVerityCode","PARAMS "+hashMap.keySet());
            String callWebService = WebServiceClient.callWebService("CheckSMSVerifyCode", hashMap);
            Log.e("checkVerityCode", "resultStr "+callWebService);
            if (callWebService != null) {
                try {
                    JSONObject jSONObject = new JSONObject(callWebService);
                    int ret = jSONObject.getInt("ret");
                    // err_code is read before ret is tested, so a reply without it throws
                    // JSONException and is reported as 2000 even when ret is 0.
                    int errorCode = jSONObject.getInt("err_code");
                    if(ret ==0){
                        activity.familyMember.setPhone(phoneNumber);
                        activity.startSaveFamily();
                    }else{
                        activity.sendMessage(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.sendMessage(2000);
                }
            }else {
                activity.sendMessage(2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.sendMessage(2000);
        }
    }
}
