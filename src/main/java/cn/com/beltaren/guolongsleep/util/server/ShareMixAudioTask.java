/*
 * Runnable that calls the TaskForShareMixAudio web service method for the stored member and passes
 * the result to a Handler. The request holds only the app version code, member id and client key,
 * sent as one dataJson string. The reply's err_code becomes the message's what in both outcomes. A
 * success therefore arrives as what 0 with the data object, and a failure arrives as the nonzero
 * code with the msg text.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class ShareMixAudioTask implements Runnable {
    final Context context;
    final Handler handler;
    ShareMixAudioTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("app_id",HeadsetState.versionCode);
        paramMap.put("member_id",AppPreferences.getMemberId(context));
        paramMap.put("client_key", AppPreferences.getClientKey(context));
        String dataJson = new JSONObject(paramMap).toString();
        HashMap<String, Object> PARAMS = new HashMap<String, Object>();
        PARAMS.put("dataJson", dataJson);
        // the client key is left out of the log
        HashMap<String, Object> logMap = new HashMap<String, Object>(paramMap);
        logMap.remove("client_key");
        // The log tag text here differs from the service method name actually called below.
        Log.v("HypnotistWSUtil", "TaskShareHypnotistMixAudio::PARAMS::" + logMap);
        String resultStr = WebServiceClient.callWebService("TaskForShareMixAudio", PARAMS); // 执行WS方法
        // This line runs before the null check, so a failed call logs null.
        Log.v("HypnotistWSUtil", "TaskShareHypnotistMixAudio::resultStr::" + resultStr);
        if (resultStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                int err_code = jsonObj.getInt("err_code");
                String msg = jsonObj.getString("msg");

                Message msgObject = Message.obtain();
                if (handler != null) {
                    // The receiver must tell success from failure by what == 0 alone, and then
                    // read obj as a JSONObject or a String accordingly.
                    if (0 == err_code) {
                        JSONObject data = jsonObj.getJSONObject("data");
                        msgObject.what = err_code;
                        msgObject.obj = data;
                        handler.sendMessage(msgObject);
                    } else {
                        msgObject.what = err_code;
                        msgObject.obj = msg;
                        handler.sendMessage(msgObject);
                    }
                }
            } catch (Exception e) {
                // Parse errors, such as a missing data object on success, are printed and no
                // message reaches the Handler.
                e.printStackTrace();
                Handler callback = handler;
            }
        }
    }
}
