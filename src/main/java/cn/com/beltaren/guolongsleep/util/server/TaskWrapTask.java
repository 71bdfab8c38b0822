/*
 * Fetches the task banner content with GetTaskWrapInfo, caches its title, text and image URL in
 * AppPreferences, and posts 4017 to the Handler. A non-zero err_code is posted with the server
 * message. A null reply posts nothing and changes nothing.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TaskWrapTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    final Handler handler;

    TaskWrapTask(ServerRequester helper, Context context, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public void run() {
        // Sets the helper's shared config field from the application context before the
        // credentials are read from it.
        helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", helper.config.getMemberId());
        map.put("client_key", helper.config.getClientKey());

        Map<String, Object> dataMap = helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("GetTaskWrapInfo",
                dataMap);
        if (null != jsonStr) {
            Log.d("test", "getTaskWrapInfo::" + jsonStr);
            try {
                JSONObject jsonData = new JSONObject(jsonStr);
                int err_code = jsonData.getInt("err_code");
                String msg = jsonData.getString("msg");
                if (err_code == 0) {// 获取成功
                    JSONObject dataJson = jsonData.getJSONObject("data");
                    // Values are stored one at a time, so if img_url is missing, the title and
                    // content already written are then replaced by the defaults in the catch.
                    AppPreferences.setTaskWrapTitle(context,dataJson.getString("title"));
                    AppPreferences.setTaskWrapMessage(context,dataJson.getString("content"));
                    AppPreferences.setTaskWrapImg(context,dataJson.getString("img_url"));
                    // 4017 is posted only after all three values are stored.
                    helper.postResult(handler, 4017, msg);
                } else {// 获取失败
                    helper.postResult(handler, err_code, msg);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                // Memory and JSON failures both reset the title and message to the app's built-in
                // task strings without posting to the Handler. The image value stays as it was.
                AppPreferences.setTaskWrapTitle(context,context.getResources().getString(R.string.setting_mywork));
                AppPreferences.setTaskWrapMessage(context,context.getResources().getString(R.string.setting_mywork_introduction));
            } catch (JSONException e) {
                e.printStackTrace();
                AppPreferences.setTaskWrapTitle(context,context.getResources().getString(R.string.setting_mywork));
                AppPreferences.setTaskWrapMessage(context,context.getResources().getString(R.string.setting_mywork_introduction));
            }
        }
    }
}
