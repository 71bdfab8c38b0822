/*
 * Fetches the details of one featured mix audio from GetFeaturedMixAudioInfo and hands them to a
 * handler. WebServiceUtil.buildIdParams turns the mix audio id into the dataJson request string.
 * On err_code 0 WebServiceUtil.parseDetail receives the data object and the handler. Other codes
 * forward msg, and a null or malformed response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetFeaturedMixAudioInfoTask
        implements Runnable {
    final Context context;
    final Handler handler;
    final int mixAudioId;

    GetFeaturedMixAudioInfoTask(Context context, int mixAudioId, Handler handler) {
        this.context = context;
        this.mixAudioId = mixAudioId;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildIdParams(this.context, this.mixAudioId);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedMixAudioInfo", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // Any success message comes from parseDetail, which is given the handler; if
                    // it throws, the catch below sends 2000 instead.
                    WebServiceUtil.parseDetail(json.getJSONObject("data"), this.handler);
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
