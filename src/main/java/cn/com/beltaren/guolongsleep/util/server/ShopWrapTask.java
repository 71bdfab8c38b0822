/*
 * Fetches the shop banner content with GetShopWrapInfo, caches its title, text, image URL and shop
 * URL in AppPreferences, then posts 4016 to the Handler. A non-zero err_code is posted with the
 * server message. Parse or memory failures post nothing; instead they reset the cached title and
 * text to the app's built-in strings. A null reply changes nothing.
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

class ShopWrapTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    final Handler handler;

    ShopWrapTask(ServerRequester helper, Context context, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public void run() {
        // The shared helper config is set before the member id and client key are read. The
        // application context must be a Config.
        helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", helper.config.getMemberId());
        map.put("client_key", helper.config.getClientKey());

        Map<String, Object> dataMap = helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("GetShopWrapInfo",
                dataMap);
        if (null != jsonStr) {
            Log.d("test", "getShopWrapInfo::" + jsonStr);
            try {
                JSONObject jsonData = new JSONObject(jsonStr);
                int err_code = jsonData.getInt("err_code");
                String msg = jsonData.getString("msg");
                if (err_code == 0) {// 获取成功
                    JSONObject dataJson = jsonData.getJSONObject("data");
                    // The four values are written one at a time. A missing key later in the list
                    // leaves the earlier ones stored until the catch below overwrites the title
                    // and message.
                    AppPreferences.setShopWrapTitle(context,dataJson.getString("title"));
                    AppPreferences.setShopWrapMessage(context,dataJson.getString("content"));
                    AppPreferences.setShopWrapImg(context,dataJson.getString("img_url"));
                    AppPreferences.setShopWrapUrl(context,dataJson.getString("shop_url"));
                    helper.postResult(handler, 4016, msg);
                } else {// 获取失败
                    helper.postResult(handler, err_code, msg);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                // After an OutOfMemoryError the shop URL is cleared along with resetting the title
                // and message, while the image value is kept.
                AppPreferences.setShopWrapUrl(context, null);
                AppPreferences.setShopWrapTitle(context,context.getResources().getString(R.string.setting_mygoldshop));
                AppPreferences.setShopWrapMessage(context,context.getResources().getString(R.string.setting_mygoldshop_introduction));
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure resets only the title and message, leaving any stored image and
                // shop URL in place.
                AppPreferences.setShopWrapTitle(context,context.getResources().getString(R.string.setting_mygoldshop));
                AppPreferences.setShopWrapMessage(context,context.getResources().getString(R.string.setting_mygoldshop_introduction));
            }
        }
    }
}
