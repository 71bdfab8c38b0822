/*
 * Runnable that calls the TaskForSignIn web service method for the stored member and reports only
 * a successful result to a Handler. It sends the app version code, member id and client key as one
 * dataJson string and parses err_code, msg and data from the reply. A nonzero err_code, a null
 * reply, a null Handler or a parse error all end without any message.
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

final class SignInTask implements Runnable {
    final Context context;
    final Handler handler;
    SignInTask(Context context, Handler handler) {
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
        Log.v("HypnotistWSUtil", "TaskSignIn::PARAMS::" + logMap);
        // The reply string is logged whether or not it is null.
        String resultStr = WebServiceClient.callWebService("TaskForSignIn", PARAMS); // 执行WS方法
        Log.v("HypnotistWSUtil", "TaskSignIn::resultStr::" + resultStr);
        if (resultStr != null) {
            try {
                // A reply that is not valid JSON, or lacks err_code or msg, throws and ends in the
                // catch.
                JSONObject jsonObj = new JSONObject(resultStr);
                int err_code = jsonObj.getInt("err_code");
                String msg = jsonObj.getString("msg");

                Message msgObject = Message.obtain();
                // The message is sent only when both conditions hold. It then carries what 0 and
                // the data object.
                if (handler != null && 0 == err_code) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    Log.v("HypnotistWSUtil", "TaskSignIn::jsonObj::" + data.toString());
                    msgObject.what = err_code;
                    msgObject.obj = data;
                    handler.sendMessage(msgObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Handler callback = handler;
            }
        }
    }
}
