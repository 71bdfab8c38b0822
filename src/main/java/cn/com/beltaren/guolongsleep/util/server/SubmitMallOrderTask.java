/*
 * Runnable that submits a shop order described by an OrderInfo to the SubmitSaleOrder web service
 * method. It passes memberId, clientKey and an orderJson string as three separate parameters, not
 * inside a dataJson wrapper. On success it writes the server's order id, price and status back
 * into the same OrderInfo and sends that object to the Handler with code 0 through
 * WebServiceUtil.sendMessage. Every failure path also reports through sendMessage, either with the
 * server's code and msg or with 10041 and no payload.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubmitMallOrderTask implements Runnable {
    final Context context;
    final OrderInfo order;
    final Handler handler;

    SubmitMallOrderTask(Context context, OrderInfo order, Handler handler) {
        this.context = context;
        this.order = order;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Building the request is inside the try as well, so any exception there also ends in code
        // 10041.
        try {

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("memberId", AppPreferences.getMemberId(context));
            paramMap.put("clientKey", AppPreferences.getClientKey(context));
            JSONObject orderJson = new JSONObject();
            // referrer, phone and town_id are always sent as empty strings; the other address
            // fields come from the order.
            orderJson.put("referrer", // 推荐人
                    "");
            orderJson.put("fullname", order.getFullname()); // 收货人
            orderJson.put("mobile", order.getMobile()); // 电话
            orderJson.put("phone", ""); // 座机
            orderJson.put("province_id", order.getProvinceId());
            orderJson.put("city_id", order.getCityId());
            orderJson.put("area_id", order.getAreaId());
            orderJson.put("town_id", "");
            orderJson.put("street", order.getStreet());
            orderJson.put("postcode", order.getPostcode());

            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            // Only the first product is sent. An empty product list throws here, and the catch
            // turns that into code 10041.
            OrderProduct prod = order.getProducts().get(0);
            obj.put("product_id", prod.getProductId());
            obj.put("quantity", prod.getQuantity());
            obj.put("discount", prod.getDiscount());
            obj.put("promotion_type", prod.getPromotionType());
            obj.put("remark", prod.getRemark());
            array.put(obj);
            orderJson.put("products", array);

            // The order goes over as a JSON string beside memberId and clientKey.
            paramMap.put("orderJson", orderJson.toString());
            // the client key is left out of the log
            HashMap<String, Object> logMap = new HashMap<String, Object>(paramMap);
            logMap.remove("clientKey");
            // The parameters go to standard error here, not to the Android log.
            System.err.println("param" + logMap.toString());
            String resultStr = WebServiceClient.callWebService("SubmitSaleOrder", paramMap); // 执行WS方法
            if (resultStr != null) {
                Log.d("test", "提交订单返回JSON::" + resultStr);
                JSONObject jsonObj = new JSONObject(resultStr);
                // This reply reports its status under ret, not the err_code key the dataJson tasks
                // read.
                int err_code = jsonObj.getInt("ret");
                String msg = jsonObj.getString("msg");

                if (0 == err_code) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    int orderId = data.getInt("order_id");
                    double price = data.getDouble("price");
                    int status = data.getInt("status");
                    // The OrderInfo passed in is changed in place. For example, order_id 123 in
                    // the reply becomes the string "123" on the same object that is later sent to
                    // the Handler.
                    order.setOrderId(String.valueOf(orderId));
                    order.setPrice(price);
                    order.setStatus(status);
                    order.setOrderId(String.valueOf(orderId));
                    WebServiceUtil.sendMessage(0, handler, order);
                } else {
                    // A nonzero ret is passed on as the message code, with the server's msg text
                    // as payload.
                    WebServiceUtil.sendMessage(err_code, handler, msg);
                }
            } else {
                // A null reply and any exception both send code 10041 with no payload.
                WebServiceUtil.sendMessage(10041, handler, null);
            }
        } catch (Exception e) {
            WebServiceUtil.sendMessage(10041, handler, null);
            Log.v("test", "服务器有问题：："+e.toString());
        }
    }
}
