/*
 * Background payment report: sends memberId and clientKey from Config plus a payJson built by
 * JsonUtil.toPayJson to GetProductByPayInfo, then posts 4011 on success or 4012 for every other
 * outcome.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.vip.mall.model.PayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class PayProductTask implements Runnable {

    final ServerRequester requester;
    final Context context;
    final PayInfo payInfo;
    final Handler handler;

    PayProductTask(ServerRequester requester1, Context context1, PayInfo payinfo1, Handler handler1) {
        requester = requester1;
        context = context1;
        payInfo = payinfo1;
        handler = handler1;
    }

    public void run() {
        Config config = (Config) context.getApplicationContext();
        // Keys here are camelCase and sent directly, not wrapped in a dataJson string as in the
        // other tasks.
        HashMap httpParams = new HashMap();
        httpParams.put("memberId",
                config.getMemberId());
        httpParams.put("clientKey", config.getClientKey());
        String payJson = JsonUtil.toPayJson(context, payInfo);
        Log.d("test", (new StringBuilder()).append("payJson::")
                .append(payJson).toString());
        httpParams.put("payJson", payJson);
        System.out.println((new StringBuilder())
                .append("WebServiceUtils is called! ")
                .append(httpParams.toString()).toString());
        String resultStr = WebServiceClient.callWebService(
                "GetProductByPayInfo", httpParams);
        if (resultStr != null) {
            try {
                System.out.println((new StringBuilder()).append("resultStr =")
                        .append(resultStr).toString());
                JSONObject jsonObj = new JSONObject(resultStr);
                int err_code = jsonObj.getInt("err_code");
                // msg is required even on success; without it the reply becomes a JSONException
                // and 4012.
                String msg = jsonObj.getString("msg");
                // obj holds the server msg only when the server reported a nonzero err_code; it is
                // null for bad JSON or no reply.
                if (err_code == 0)
                    requester.postResult(handler, 4011, null);
                else
                    requester.postResult(handler, 4012, msg);
            } catch (JSONException e) {
                System.out.println("resultStr =JSONException");
                e.printStackTrace();
                requester.postResult(handler, 4012, null);
            }
        } else {
            // A null reply from WebServiceClient is reported as 4012 with no payload.
            requester.postResult(handler, 4012, null);
        }
    }
}
