/*
 * Asks the GetFeaturedAudioForShare service for a share link for one audio id and hands the result
 * to a handler. The request is a single dataJson string that WebServiceUtil.buildMemberIdParams
 * builds from the context and the audio id. On err_code 0 the data.url string is sent with code
 * 12000, and other codes forward msg. A null or unparsable response sends 2000 with no payload.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetFeaturedAudioForShareTask
        implements Runnable {
    final int audioId;
    final Context context;
    final Handler handler;

    GetFeaturedAudioForShareTask(Context context, int audioId, Handler handler) {
        this.context = context;
        this.audioId = audioId;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildMemberIdParams(this.context, this.audioId);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedAudioForShare", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    JSONObject data = json.getJSONObject("data");
                    // If data or its url key is absent, getJSONObject or getString throws, so the
                    // handler receives 2000 instead of 12000.
                    WebServiceUtil.sendMessage(12000, this.handler, data.getString("url"));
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
