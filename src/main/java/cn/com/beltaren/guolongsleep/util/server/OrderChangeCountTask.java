/*
 * Asks GetOrderChangeCount how many orders changed since a given refresh time. On success it saves
 * that count in AppPreferences and posts 4018 to the Handler. The request carries the app version
 * code, member id, client key and the refresh time. A non-zero err_code is posted with the server
 * message.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OrderChangeCountTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    /**
     * Sent to the server unchanged as last_refresh_time, in whatever format the caller supplies.
     */
    final String lastRefreshTime;
    final Handler handler;

    OrderChangeCountTask(ServerRequester helper, Context context, String lastRefreshTime, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.lastRefreshTime = lastRefreshTime;
        this.handler = handler;

    }

    @Override
    public void run() {
        // The shared helper config is set from the application context before the credentials are
        // read from it.
        helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", helper.config.getMemberId());
        map.put("client_key", helper.config.getClientKey());
        map.put("last_refresh_time", lastRefreshTime);

        Map<String, Object> dataMap = helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("GetOrderChangeCount",
                dataMap);
        Log.d("test", "getOrderChangeCount::" + jsonStr);
        // A null reply, a JSONException and an OutOfMemoryError all end the run without posting
        // anything to the Handler.
        if (null != jsonStr) {
            Log.d("test", "getOrderChangeCount::" + jsonStr);
            try {
                JSONObject jsonData = new JSONObject(jsonStr);
                int err_code = jsonData.getInt("err_code");
                String msg = jsonData.getString("msg");
                if (err_code == 0) {// 获取成功
                    JSONObject dataJson = jsonData.getJSONObject("data");
                    // The count is stored before 4018 is posted. A missing count key throws before
                    // either happens.
                    AppPreferences.setOrderChangeCount(context, dataJson.getInt("count"));
                    Log.d("test11", "订单数量有::");
                    helper.postResult(handler, 4018, msg + "");
                } else {// 获取失败
                    Log.d("test11", "订单数量没有::");
                    helper.postResult(handler, err_code, msg);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
