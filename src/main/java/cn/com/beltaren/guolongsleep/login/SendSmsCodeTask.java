/*
 * Requests a registration SMS code from the web service, sending the phone number, the client IP
 * and HeadsetState.versionCode as appId. Success is reported as 6000 rather than 0, and a
 * server-side failure forwards the reply's err_code. A null reply, bad JSON or any other exception
 * sends 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

/**
 * 发送注册验证码的异步任务
 */
class SendSmsCodeTask implements Runnable {
    final RegistActivity activity;
    final String phoneNumber;
    final String ip;

    SendSmsCodeTask(RegistActivity activity, String phoneNumber, String ip) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            // Runs off the UI thread; every outcome is reported back through sendMessage as a
            // numeric code.
            HashMap<String, Object> args = new HashMap<>();
            args.put("phoneNumber", phoneNumber);
            args.put("ip", ip);
            args.put("appId", HeadsetState.versionCode);
            String resStr = WebServiceClient.callWebService("GetSMSVerifyCodeForRegister", args);
            System.out.println("GetSMSVerifyCodeForRegister::resultStr =" + resStr);
            if (resStr != null) {
                try {
                    JSONObject json = new JSONObject(resStr);
                    int ret = json.getInt("ret");
                    // As in CheckSmsCodeTask, err_code is read before ret, so a reply missing
                    // err_code yields 2000 even when ret is 0.
                    int errCode = json.getInt("err_code");
                    if (ret == 0)
                        activity.sendMessage(6000);
                    else {
                        // All outcomes share one sendMessage channel, so a server err_code equal
                        // to 6000 or 2000 cannot be told apart from the codes set here.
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
