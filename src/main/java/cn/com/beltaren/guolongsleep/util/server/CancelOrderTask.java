/*
 * Sends a CancelOrder request for one order from a Runnable and reports the outcome through the
 * helper to the given Handler. The request carries the app version code, the member id and client
 * key from the application Config, and the order id. The reply's err_code decides which result
 * code is posted.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    final String orderId;
    final Handler handler;

    CancelOrderTask(ServerRequester helper, Context context, String orderId, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.orderId = orderId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The helper's config field is shared by every task that uses this helper, so it is set
        // here before being read. The application context must be a Config or the cast throws.
        helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", helper.config.getMemberId());
        map.put("client_key", helper.config.getClientKey());
        map.put("order_id", orderId);

        Map<String, Object> dataMap = helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("CancelOrder", dataMap);
        Log.d("test", "CancelOrder::" + jsonStr);
        if (null != jsonStr) {
            try {
                JSONObject jsonData = new JSONObject(jsonStr);
                // getInt throws JSONException when err_code or ret is missing, and that case posts
                // code 1 below.
                int err_code = jsonData.getInt("err_code");
                int ret = jsonData.getInt("ret");
                String msg = jsonData.getString("msg");
                if (err_code == 0) {// 获取成功
                    // Success is posted with the fixed code 4005, and a server failure with the
                    // server's own err_code. An OutOfMemoryError posts nothing at all.
                    helper.postResult(handler, 4005, msg + "");
                } else {// 获取失败
                    helper.postResult(handler, err_code, msg);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (JSONException e) {
                e.printStackTrace();
                helper.postResult(handler, 1, null);
            }
        } else {
            helper.postResult(handler, 10041, null);
        }
    }
}
