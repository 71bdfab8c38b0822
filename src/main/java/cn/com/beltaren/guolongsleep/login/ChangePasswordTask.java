/*
 * Calls the ChangePassword web service for the member identified by memberId and clientKey from
 * AppPreferences, passing the old and new password. The result goes to AlterPSWActivity via
 * sendMessageWithObj: the server's err_code is the message code and its msg text rides along. A
 * null reply or any parse failure is sent as 2000 with no text.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class ChangePasswordTask implements Runnable {
    ChangePasswordTask(AlterPSWActivity alterPSWActivity, String oldPassword, String newPassword) {
        this.activity = alterPSWActivity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    final AlterPSWActivity activity;
    final String oldPassword;
    final String newPassword;

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("memberId", AppPreferences.getMemberId(this.activity.context));
        hashMap.put("clientKey", AppPreferences.getClientKey(this.activity.context));
        hashMap.put("oldPassword", this.oldPassword);
        hashMap.put("newPassword", this.newPassword);
        String result = WebServiceClient.callWebService("ChangePassword", hashMap);
        Log.v("ChangePSW", new StringBuilder().append("resultStr::").append(result).toString());
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Unlike the forgot-password task, no ret field is read; both branches below send
                // i with msg, so 0 and nonzero differ only in value.
                int i = jsonObject.getInt("err_code");
                Object msg = jsonObject.getString("msg");
                if (i == 0) {
                    this.activity.sendMessageWithObj(0, msg);
                } else {
                    this.activity.sendMessageWithObj(i, msg);
                }
            } catch (Exception e) {
                this.activity.sendMessageWithObj(2000, null);
                e.printStackTrace();
            }
            return;
        }
        this.activity.sendMessageWithObj(2000, null);
    }
}
