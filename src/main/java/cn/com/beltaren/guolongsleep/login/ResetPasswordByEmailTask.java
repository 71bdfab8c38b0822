/*
 * Requests a password-reset email through the ResetPasswordByEmail web service, sending the
 * address, HeadsetState.versionCode as appId and a fixed "en" language. The reply's err_code and
 * msg are forwarded unchanged to EnRegistActivity via sendMessageWithObj, and EnRegistHandler
 * treats 0 as success. A null reply, or JSON lacking either key, is reported as 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class ResetPasswordByEmailTask implements Runnable {
    ResetPasswordByEmailTask(EnRegistActivity enRegistActivity, String email) {
        this.activity = enRegistActivity;
        this.email = email;
    }

    final EnRegistActivity activity;
    final String email;

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("email", this.email);
        hashMap.put("appId", HeadsetState.versionCode);
        hashMap.put("language", "en");
        Log.v("test", new StringBuilder().append("PARAMS\uff1a\uff1a").append(hashMap.toString()).toString());
        String result = WebServiceClient.callWebService("ResetPasswordByEmail", hashMap);
        Log.v("test", new StringBuilder().append("邮箱找回密码返回的resultStr：：").append(result).toString());
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int i = jsonObject.getInt("err_code");
                Object msg = jsonObject.getString("msg");
                // No ret field is read here, so err_code alone decides success.
                this.activity.sendMessageWithObj(i, msg);
            } catch (JSONException e) {
                this.activity.sendMessageWithObj(2000, null);
                e.printStackTrace();
            }
            return;
        }
        this.activity.sendMessageWithObj(2000, null);
    }
}
