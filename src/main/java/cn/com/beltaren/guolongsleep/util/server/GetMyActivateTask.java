/*
 * Fetches the member's activation flags from GetMyActivate and stores them in AppPreferences, then
 * tells a handler the call finished. The request JSON holds app id, member id and client key under
 * dataJson. On err_code 0, seven boolean flags are written and code 0 is sent with msg. A non-zero
 * code forwards msg, and a null or unparsable response sends 2000 without touching preferences.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GetMyActivateTask
        implements Runnable {
    final Context context;
    final Handler handler;

    GetMyActivateTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("app_id", HeadsetState.versionCode);
        params.put("member_id", AppPreferences.getMemberId(this.context));
        params.put("client_key", AppPreferences.getClientKey(this.context));

        String dataJson = new JSONObject(params).toString();
        HashMap requestParams = new HashMap();
        requestParams.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetMyActivate", requestParams);
        Log.v("GetMyActivate", "resultStr::" + result);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // If data is missing, the call jumps to the 2000 path before any flag is
                    // written.
                    JSONObject data = json.getJSONObject("data");
                    // optBoolean turns each absent key into false, so a flag missing from the
                    // response clears a previously stored true. Server keys differ from setter
                    // names; for example, is_activate_headrest feeds setActivateHeadPad and
                    // is_activate_snoring feeds setActivateSnoreMonitor.
                    AppPreferences.setActivateUploadAudio(this.context, data.optBoolean("is_activate_upload_audio", false));
                    AppPreferences.setActivateBoneConduction(this.context, data.optBoolean("is_activate_bone_conduction", false));
                    AppPreferences.setActivatePillow(this.context, data.optBoolean("is_activate_pillow", false));
                    AppPreferences.setActivateHeadPad(this.context, data.optBoolean("is_activate_headrest", false));
                    AppPreferences.setActivateSnoreMonitor(this.context, data.optBoolean("is_activate_snoring", false));
                    AppPreferences.setActivateMattess(this.context, data.optBoolean("is_activate_mattress", false));
                    AppPreferences.setActivateHeadBand(this.context, data.optBoolean("is_activate_headband", false));
                    // This message is posted only after all seven flags are stored, so preferences
                    // already hold the new values when it arrives.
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
