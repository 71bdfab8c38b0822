/*
 * Asks the web service whether a registration SMS code matches a phone number and reports the
 * outcome to RegistActivity as one numeric code through sendMessage. Success sends 0 and a
 * server-side failure forwards the reply's err_code. A null reply, a JSON parse error or any other
 * exception all send 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

/**
 * 校验注册验证码的异步任务
 */
class CheckSmsCodeTask implements Runnable {
    final RegistActivity activity;
    final String phoneNumber;
    final int verifyCode;

    CheckSmsCodeTask(RegistActivity activity, String phoneNumber, int verifyCode) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> args = new HashMap<>();
            args.put("phoneNumber", phoneNumber);
            Log.d("checkVerityCode::phoneNumber", phoneNumber);
            // verifyCode is an int, so leading zeros of the typed code are already gone, e.g. a
            // typed 0123 is held as 123.
            args.put("verifyCode", verifyCode);
            Log.d("checkVerityCode::verifyCode", String.valueOf(verifyCode));
            String resStr = WebServiceClient.callWebService("CheckSMSVerifyCodeForRegister", args);
            System.out.println("CheckSMSVerifyCodeForRegister::resultStr =" + resStr);
            if (resStr != null) {
                try {
                    JSONObject json = new JSONObject(resStr);
                    int ret = json.getInt("ret");
                    // err_code is read before ret is tested, so a reply without err_code lands in
                    // the JSONException branch and yields 2000 even when ret is 0.
                    int errCode = json.getInt("err_code");
                    if (ret == 0)
                        activity.sendMessage(0);
                    else {
                        activity.sendMessage(errCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.sendMessage(2000);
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
