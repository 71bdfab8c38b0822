/*
 * Runnable that fetches WeChat Pay parameters for one order from the GetWXPayInfo web service
 * method and hands them to a Handler as a PayEntity. It sends the app version code, member id,
 * client key and order id as one dataJson string. On success it copies seven string fields from
 * the reply's data object into a new PayEntity and sends it with what 4020. On failure it sends
 * the server's err_code with msg. This is the only public task here, so code outside the package
 * can construct and run it.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.wxapi.entity.PayEntity;

import java.util.HashMap;

import org.json.JSONObject;

public final class WxPayInfoTask implements Runnable {
    final Context context;
    final String orderId;
    final Handler handler;
    /**
     * orderId is sent to the server unchanged as a string.
     */
    public WxPayInfoTask(Context context, String orderId, Handler handler) {
        this.context = context;
        this.orderId = orderId;
        this.handler = handler;
    }

    /**
     * 获取微信支付订单信息
     */
    @Override
    public void run() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("app_id", HeadsetState.versionCode);
        paramMap.put("member_id",AppPreferences.getMemberId(context));
        paramMap.put("client_key", AppPreferences.getClientKey(context));
        paramMap.put("order_id", orderId);
        String dataJson = new JSONObject(paramMap).toString();
        HashMap<String, Object> PARAMS = new HashMap<String, Object>();
        PARAMS.put("dataJson", dataJson);
        // the client key is left out of the log
        HashMap<String, Object> logMap = new HashMap<String, Object>(paramMap);
        logMap.remove("client_key");
        Log.v("HypnotistWSUtil", "getWXPayInfo::PARAMS::" + logMap);
        String resultStr = WebServiceClient.callWebService("GetWXPayInfo", PARAMS); // 执行WS方法
        // A null reply produces no log of the result and no message.
        if (resultStr != null) {
            Log.v("HypnotistWSUtil", "getWXPayInfo::resultStr::" + resultStr);
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                int err_code = jsonObj.getInt("err_code");
                String msg = jsonObj.getString("msg");

                Message msgObject = Message.obtain();
                if (handler != null) {
                    if (0 == err_code) {
                        // Every field is read with getString, which throws if any key is missing,
                        // so no message is sent in that case. getString also returns the text form
                        // of a numeric value such as the timestamp.
                        JSONObject data = jsonObj.getJSONObject("data");
                        PayEntity entity = new PayEntity();
                        entity.setAppId(data.getString("appid"));
                        entity.setNonceStr(data.getString("noncestr"));
                        entity.setWxPackage(data.getString("package"));
                        entity.setPartnerId(data.getString("partnerid"));
                        entity.setPrepayId(data.getString("prepayid"));
                        entity.setSign(data.getString("sign"));
                        entity.setTimestamp(data.getString("timestamp"));
                        msgObject.what = 4020;
                        msgObject.obj = entity;
                        // The message is sent before the entity is logged, so the receiver may
                        // already be handling it when the log line is written.
                        handler.sendMessage(msgObject);
                        Log.v("HypnotistWSUtil", "getWXPayInfo::entity::" + entity.toString());
                    } else {
                        // Failure uses the server's err_code as what and msg as obj, with no fixed
                        // marker for this request.
                        msgObject.what = err_code;
                        msgObject.obj = msg;
                        handler.sendMessage(msgObject);
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, and the Handler is not notified.
                e.printStackTrace();
            }
        }
    }
}
