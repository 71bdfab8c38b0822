/*
 * Fetches the featured audio list for one week id from GetFeaturedWeekly and passes it to a
 * handler. WebServiceUtil.buildWeeklyParams builds the dataJson request string. On err_code 0 the
 * data object and the handler go to WebServiceUtil.parseAudioList. Other codes forward msg, and a
 * null or malformed response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetFeaturedWeeklyTask
        implements Runnable {
    final Context context;
    final Handler handler;
    final int weekId;

    GetFeaturedWeeklyTask(Context context, int weekId, Handler handler) {
        this.context = context;
        this.weekId = weekId;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildWeeklyParams(this.context, this.weekId);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedWeekly", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // A missing data object, or an exception inside parseAudioList, ends in the
                    // catch below with code 2000.
                    WebServiceUtil.parseAudioList(json.getJSONObject("data"), this.handler);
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
