/*
 * Requests a shareable report link for one sleep session from GetSleepReportForShare and returns
 * it to a handler. The caller's tag is echoed back so replies can be told apart. The request JSON
 * holds app id, member id, client key and sleep id under dataJson. Success sends what 0 with the
 * url as obj, and a non-zero err_code sends that code with msg, both with the tag in arg1. A parse
 * failure sends empty message 1 and a null response sends empty message 10041, and neither carries
 * the tag.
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

final class SleepReportShareTask implements Runnable {
    final Context context;
    final Handler handler;
    final String sleepId;
    /**
     * The tag is copied into arg1 of the success and error-code messages only, never into the
     * empty messages.
     */
    final int tag;

    SleepReportShareTask(Context context, String sleepId, Handler handler, int tag) {
        this.context = context;
        this.sleepId = sleepId;
        this.handler = handler;
        this.tag = tag;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("app_id", HeadsetState.versionCode);
        params.put("member_id", AppPreferences.getMemberId(this.context));
        params.put("client_key", AppPreferences.getClientKey(this.context));
        params.put("sleep_id", this.sleepId);
        String dataJson = new JSONObject(params).toString();
        HashMap requestParams = new HashMap();
        requestParams.put("dataJson", dataJson);
        Log.v("HypnotistWSUtil", "GetHypnotistSleepReportForShare::PARAMS::" + requestParams);

        String result = WebServiceClient.callWebService("GetSleepReportForShare", requestParams);
        Log.v("HypnotistWSUtil", "GetHypnotistSleepReportForShare::resultStr::" + result);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                Message message = Message.obtain();
                // With a null handler, a parsed response is dropped without any message.
                if (this.handler != null) {
                    if (code == 0) {
                        // A missing data object or url key throws here and leads to empty message
                        // 1 instead of what 0.
                        String url = json
                                .getJSONObject("data")
                                .getString("url");
                        message.what = 0;
                        message.obj = url;
                        message.arg1 = this.tag;
                        this.handler.sendMessage(message);
                        return;
                    } else {
                        message.what = code;
                        message.obj = str;
                        message.arg1 = this.tag;
                        this.handler.sendMessage(message);
                        return;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(1);
                    return;
                }
            }
        else {
            this.handler.sendEmptyMessage(10041);
            return;
        }
    }
}
