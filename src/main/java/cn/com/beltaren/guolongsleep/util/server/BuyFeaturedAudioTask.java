/*
 * Background request that buys a featured audio item by id. It reads the member id and client key
 * from the application Config, wraps them with the app version and product id into the dataJson
 * parameter, calls BuyFeaturedAudio and turns the JSON reply into a single handler message.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BuyFeaturedAudioTask implements Runnable {

    final AudioPurchaseService service;
    final Context context;
    final int productId;
    final Handler handler;

    BuyFeaturedAudioTask(AudioPurchaseService service, Context context, int i, Handler handler1) {
        this.service = service;
        this.context = context;
        this.productId = i;
        this.handler = handler1;
    }

    public void run() {
        String result;
        // The application object must be a Config; otherwise the cast throws on this thread and no
        // message is posted.
        service.config = (Config) context.getApplicationContext();
        HashMap<String, Object> parramsMap = new HashMap<String, Object>();
        parramsMap.put("app_id",
                HeadsetState.versionCode);
        parramsMap.put("member_id", service.config.getMemberId());
        parramsMap.put("client_key", service.config.getClientKey());
        parramsMap.put("id", Integer.valueOf(productId));
        // A null return is reported as 2000 below.
        result = WebServiceClient.callWebService("BuyFeaturedAudio",
                service.buildParams(parramsMap));
        Log.d("LoadBBSServiceJsonUtil", (new StringBuilder())
                .append("BuyMixAudio::").append(result).toString());
        if (result != null) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                int err_code = jsonObj.getInt("err_code");
                // msg is read before err_code is checked, so a reply without msg fails as a
                // JSONException even when err_code is 0.
                String msg = jsonObj.getString("msg");
                // Success posts 6014 with no payload; a server error code is posted as what itself
                // with msg as obj, so server codes share the what values with 6014 and 2000.
                if (err_code == 0)
                    service.postResult(handler, 6014, null);
                else
                    service.postResult(handler, err_code, msg);
            } catch (OutOfMemoryError e) {
                // Running out of memory while parsing and malformed JSON both post 2000 with no
                // payload.
                e.printStackTrace();
                System.gc();
                service.postResult(handler, 2000, null);
            } catch (JSONException e1) {
                e1.printStackTrace();
                service.postResult(handler, 2000, null);
                Log.e("LoadBBSServiceJsonUtil",
                        "BuyMixAudio-json-\u53D1\u73B0\u5F02\u5E38");
            }
        } else {
            service.postResult(handler, 2000, null);
        }
    }
}
