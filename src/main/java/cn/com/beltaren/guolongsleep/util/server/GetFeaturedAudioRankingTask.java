/*
 * Fetches a featured-audio ranking for one ranking type from GetFeaturedAudioRanking and delivers
 * it to a handler. WebServiceUtil.buildTypeParams wraps the type into a dataJson string. On
 * err_code 0 the data object goes to WebServiceUtil.parseAudioList together with the handler.
 * Non-zero codes forward msg, and a null or malformed response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetFeaturedAudioRankingTask
        implements Runnable {
    final Context context;
    final Handler handler;
    final int rankingType;

    GetFeaturedAudioRankingTask(Context context, int rankingType, Handler handler) {
        this.context = context;
        this.rankingType = rankingType;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildTypeParams(this.context, this.rankingType);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedAudioRanking", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // No success message is sent in this method; parseAudioList gets the handler,
                    // and any exception it throws is caught below and becomes code 2000.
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
