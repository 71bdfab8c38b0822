/*
 * Downloads the detail and snore records for one sleep session from GetSleepDetailBySleepId and
 * saves them through SyncUtil. The request JSON carries app id, member id, client key and sleep id
 * under dataJson. The task builds its own Message instead of calling WebServiceUtil.sendMessage.
 * It sends code 2029 after both arrays are saved, or 2031 with msg for a non-zero err_code. A null
 * response, a null handler or a thrown exception sends no message.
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

import org.json.JSONArray;
import org.json.JSONObject;

final class GetSleepDetailTask implements Runnable {
    final Context context;
    final Handler handler;
    final String sleepId;

    GetSleepDetailTask(Context context, String sleepId, Handler handler) {
        this.context = context;
        this.sleepId = sleepId;
        this.handler = handler;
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
        String result = WebServiceClient.callWebService("GetSleepDetailBySleepId", requestParams);
        Log.v("HypnotistWSUtil", "GetSleepDetailBySleepId::resultStr::" + result);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                Message message = Message.obtain();
                // The save calls sit inside this check, so with a null handler the response is
                // parsed but nothing is saved.
                if (this.handler != null) {
                    if (code == 0) {
                        JSONObject data = json.getJSONObject("data");
                        // Both sleep_detail and sleep_snore must be present as arrays; if either
                        // is missing, neither save runs and the exception is only printed.
                        JSONArray sleepDetail = data.getJSONArray("sleep_detail");
                        JSONArray sleepSnore = data.getJSONArray("sleep_snore");
                        // Details are saved before snore records. If saveSnoreRecords throws,
                        // saveSleepDetails has already run and no message is sent.
                        SyncUtil.saveSleepDetails(context, sleepDetail);
                        SyncUtil.saveSnoreRecords(context, sleepSnore);
                        message.what = 2029;
                        this.handler.sendMessage(message);
                        return;
                    } else {
                        message.what = 2031;
                        message.obj = str;
                        this.handler.sendMessage(message);
                        return;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }
}
