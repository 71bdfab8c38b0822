/*
 * Runs one GoldActivateForBoneConduction web-service call with the stored member id and client
 * key, then reports the outcome to the given handler through WebServiceUtil.sendMessage. The
 * server's err_code becomes the message code and its msg text the payload. A null response or any
 * parse failure instead sends code 2000 with no payload.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class ActivateBoneConductionTask
        implements Runnable {
    final Context context;
    final Handler handler;

    ActivateBoneConductionTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("memberId", AppPreferences.getMemberId(this.context));
        params.put("clientKey", AppPreferences.getClientKey(this.context));
        String result = WebServiceClient.callWebService("GoldActivateForBoneConduction", params);
        Log.v("GoldActivateForBoneConduction", "resultStr::" + result);

        // A body that lacks err_code or msg throws inside the try, so it takes the same 2000 path
        // as a null response.
        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                // Code 0 and non-zero codes are sent the same way, with err_code as the code and
                // msg as the payload, so callers tell them apart by the code alone.
                if (code == 0) {
                    WebServiceUtil.sendMessage(0, this.handler, str);
                    return;
                } else {
                    WebServiceUtil.sendMessage(code, this.handler, str);
                    return;
                }
            } catch (Exception exception) {
                WebServiceUtil.sendMessage(2000, this.handler, null);
                exception.printStackTrace();
                return;
            }

        WebServiceUtil.sendMessage(2000, this.handler, null);
    }
}
