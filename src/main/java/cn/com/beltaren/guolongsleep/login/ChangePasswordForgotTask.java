/*
 * Sends a forgotten-password reset to the ChangePasswordForForgotPWD web service with the phone
 * number, new password, verify code and HeadsetState.versionCode as appId. It reports the outcome
 * to NewPSWActivity via sendMessageWithObj. Code 0 means success and a nonzero ret forwards the
 * server's err_code. Code 2000 covers a null reply, unparsable JSON or any exception.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class ChangePasswordForgotTask implements Runnable {
    ChangePasswordForgotTask(NewPSWActivity newPSWActivity, String phoneNumber, String newPassword, int verifyCode) {
        this.activity = newPSWActivity;
        this.phoneNumber = phoneNumber;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
    }

    final NewPSWActivity activity;
    final String phoneNumber;
    final String newPassword;
    final int verifyCode;

    @Override
    public void run() {
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("phoneNumber", this.phoneNumber);
            hashMap.put("newPassword", this.newPassword);
            hashMap.put("verifyCode", Integer.valueOf(this.verifyCode));
            hashMap.put("appId", HeadsetState.versionCode);
            String result = WebServiceClient.callWebService("ChangePasswordForForgotPWD", hashMap);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    System.out.println("resultStr =" + result);
                    // Both ret and err_code are read before branching, so a reply missing either
                    // key throws JSONException and becomes 2000 even when ret is 0.
                    int ret = jsonObject.getInt("ret");
                    int i = jsonObject.getInt("err_code");
                    // Success is decided by ret, not err_code; with ret 1 and err_code 6 the
                    // activity receives 6.
                    if (ret == 0) {
                        this.activity.sendMessageWithObj(0, null);
                    } else {
                        this.activity.sendMessageWithObj(i, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.activity.sendMessageWithObj(2000, null);
                }
                // This return stops the fall-through to the null-reply 2000 send below.
                return;
            }
            this.activity.sendMessageWithObj(2000, null);
        } catch (Exception e2) {
            Log.e("changePasswordForForgotPWD", "e.getMessagexx():" + e2.getMessage());
            e2.printStackTrace();
            this.activity.sendMessageWithObj(2000, null);
        }
    }
}
