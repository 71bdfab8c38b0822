/*
 * Looks up the audio URLs behind one mix audio id through "GetAudiosURLByMixAudioId" and delivers
 * the raw data.audios JSONArray to the handler with code 0, leaving its parsing to the receiver. A
 * non-zero ret sends 2000 with the server's msg, and a null response or any exception, such as a
 * missing data or audios key, sends 2000 with the json_error_1 string.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MixAudioTask implements Runnable {

    final Context context;
    final Handler handler;
    /**
     * Kept as a String, so it goes into the request as a JSON string value, unlike the int audio
     * id in DeleteAudioTask.
     */
    final String mixAudioId;

    MixAudioTask(Context context, String mixAudioId, Handler handler) {
        this.context = context;
        this.mixAudioId = mixAudioId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // prepare the request parameters which will be posted to server.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("app_id", HeadsetState.versionCode);
            map.put("member_id", AppPreferences.getMemberId(context));
            map.put("client_key", AppPreferences.getClientKey(context));
            map.put("mix_audio_id", mixAudioId);

            JSONObject jsonObject = new JSONObject(map);
            String params = jsonObject.toString();

            // post to server and get the feedback.
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("dataJson", params);
            String resultStr = WebServiceClient.callWebService("GetAudiosURLByMixAudioId", properties);

            // parse the feedback.
            if (resultStr != null) {
                Log.v("getMixAudio", "resultStr::" + resultStr);
                jsonObject = new JSONObject(resultStr);
                // Status is read from ret; a missing ret or msg key throws and is reported through
                // the catch as 2000.
                int retCode = jsonObject.getInt("ret");
                String msg = jsonObject.getString("msg");

                if (retCode == 0) {
                    jsonObject = jsonObject.getJSONObject("data");
                    // Unlike MemberAudiosTask, an empty audios array still counts as success and
                    // is passed on unchanged, so the receiver must handle a zero-length array.
                    JSONArray audios = jsonObject.getJSONArray("audios");
                    // send the result directly...
                    WebServiceUtil.sendMessage(0, handler, audios);
                } else {
                    String errMsg = msg;
                    WebServiceUtil.sendMessage(2000, handler, errMsg);
                }
            } else {
                String errMsg = context.getString(R.string.json_error_1);
                WebServiceUtil.sendMessage(2000, handler, errMsg);
            }
        } catch (Exception e) {
            String errMsg = context.getString(R.string.json_error_1);
            WebServiceUtil.sendMessage(2000, handler, errMsg);
            e.printStackTrace();
        }
    }

}
