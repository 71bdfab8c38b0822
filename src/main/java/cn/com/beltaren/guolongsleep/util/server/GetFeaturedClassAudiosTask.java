/*
 * Fetches the audio list for one featured class from GetFeaturedClassAudios and passes it on to a
 * handler. WebServiceUtil.buildClassParams turns the class id into the dataJson request string. On
 * err_code 0 WebServiceUtil.parseAudioList receives the data object and the handler. Other codes
 * forward msg, and a null or malformed response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetFeaturedClassAudiosTask
        implements Runnable {
    final int classId;
    final Context context;
    final Handler handler;

    GetFeaturedClassAudiosTask(Context context, int classId, Handler handler) {
        this.context = context;
        this.classId = classId;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildClassParams(this.context, this.classId);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedClassAudios", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // This method sends nothing on success; any exception thrown while
                    // parseAudioList reads data is caught below and reported as 2000.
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
