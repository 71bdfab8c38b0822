/*
 * Runnable that asks the TaskLikeThread web service method to act on one thread id for the stored
 * member and reports the reply to a Handler. run puts the app version code, member id, client key
 * and thread id into one JSON object and sends it as the single dataJson parameter.
 * WebServiceClient returns the reply string directly, so run blocks on the call. It then parses
 * err_code, msg and data from the reply, and the Handler is the only way the result reaches the
 * caller.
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

final class LikeThreadTask implements Runnable {
    final Context context;
    final int threadId;
    final Handler handler;
    /**
     * The Handler may be null; run still makes the call but then sends nothing.
     */
    LikeThreadTask(Context context, int threadId, Handler handler) {
        this.context = context;
        this.threadId = threadId;
        this.handler = handler;
    }

    @Override
    public void run() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("app_id", HeadsetState.versionCode);
        paramMap.put("member_id",AppPreferences.getMemberId(context));
        paramMap.put("client_key", AppPreferences.getClientKey(context));
        paramMap.put("thread_id", threadId);
        // The four fields travel as one JSON string under dataJson rather than as separate
        // parameters. HashMap gives no fixed key order in that string.
        String dataJson = new JSONObject(paramMap).toString();
        HashMap<String, Object> PARAMS = new HashMap<String, Object>();
        PARAMS.put("dataJson", dataJson);
        // the client key is left out of the log
        HashMap<String, Object> logMap = new HashMap<String, Object>(paramMap);
        logMap.remove("client_key");
        Log.v("HypnotistWSUtil", "TaskLikeThread::PARAMS::" + logMap);
        String resultStr = WebServiceClient.callWebService("TaskLikeThread", PARAMS); // 执行WS方法
        // A null reply sends no message, so the caller gets no callback in that case.
        if (resultStr != null) {
            Log.v("HypnotistWSUtil", "TaskLikeThread::resultStr::" + resultStr);
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                // getInt and getString throw if err_code or msg is missing; the catch below
                // swallows that and no message is sent.
                int err_code = jsonObj.getInt("err_code");
                String msg = jsonObj.getString("msg");

                Message msgObject = Message.obtain();
                if (handler != null) {
                    // The receiver sees either what 4018 with the data object, or what equal to
                    // the server's err_code with msg as obj and arg1 set to 4018.
                    if (0 == err_code) {
                        // On success, data must be present; if it is missing this throws and ends
                        // in the catch with no message.
                        JSONObject data = jsonObj.getJSONObject("data");
                        Log.v("HypnotistWSUtil", "TaskLikeThread::jsonObj::" + data.toString());
                        msgObject.what = 4018;
                        msgObject.obj = data;
                        handler.sendMessage(msgObject);
                    } else {
                        msgObject.what = err_code;
                        msgObject.obj = msg;
                        msgObject.arg1 = 4018;
                        handler.sendMessage(msgObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
