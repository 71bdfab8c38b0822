/*
 * Runnable that places an order through the SubmitSaleOrder web service method, using a
 * ProductSummary for the recipient fields and a ProductDetail for the single ordered item. Like
 * the mall task, it sends memberId, clientKey and an orderJson string as separate parameters and
 * reads the reply's ret, msg and data. Success sends code 0 with only the numeric order id. Every
 * failure sends code 2000 with a text, either the server's msg or the json_error_1 string
 * resource.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.vip.mall.model.ProductDetail;
import cn.com.beltaren.guolongsleep.vip.mall.model.ProductSummary;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubmitSaleOrderTask implements Runnable {
    final Context context;
    final ProductSummary address;
    final ProductDetail item;
    final Handler handler;

    SubmitSaleOrderTask(Context context, ProductSummary address, ProductDetail item,
                        Handler handler) {
        this.context = context;
        this.address = address;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("memberId", AppPreferences.getMemberId(context));
            paramMap.put("clientKey", AppPreferences.getClientKey(context));
            JSONObject orderJson = new JSONObject();
            orderJson.put("referrer", // 推荐人
                    "");
            // Each recipient field is read from the ProductSummary getter it is paired with here,
            // so callers must place each address value in the matching summary field.
            orderJson.put("fullname", address.getProductId()); // 收货人
            orderJson.put("mobile", address.getProductName()); // 电话
            orderJson.put("phone", ""); // 座机
            orderJson.put("province_id", address.getQuantity());
            orderJson.put("city_id", address.getGold());
            orderJson.put("area_id", address.getPromotionType());
            orderJson.put("town_id", "");
            orderJson.put("street", address.getRemark());
            orderJson.put("postcode", address.getUnit());

            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            // Apart from the id, only quantity and remark come from the item. discount is fixed at
            // 0 and promotion_type at 1.
            obj.put("product_id", item.getId());
            obj.put("quantity", item.getQuantity());
            obj.put("discount", 0);
            obj.put("promotion_type", 1);
            obj.put("remark", item.getRemark());
            array.put(obj);
            orderJson.put("products", array);

            paramMap.put("orderJson", orderJson.toString());
            // the client key is left out of the log
            HashMap<String, Object> logMap = new HashMap<String, Object>(paramMap);
            logMap.remove("clientKey");
            System.err.println("param" + logMap.toString());
            // The call blocks until the reply string or null is returned.
            String resultStr = WebServiceClient.callWebService("SubmitSaleOrder", paramMap); // 执行WS方法
            if (resultStr != null) {
                JSONObject jsonObj = new JSONObject(resultStr);
                // Status is read from ret, as in the mall order reply.
                int err_code = jsonObj.getInt("ret");
                String msg = jsonObj.getString("msg");

                if (0 == err_code) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    int orderId = data.getInt("order_id");
                    // The payload is just the order id as an Integer, not an order object.
                    WebServiceUtil.sendMessage(0, handler, orderId);
                } else {
                    // The server's ret value is dropped; every failure uses code 2000, and only
                    // msg is kept.
                    WebServiceUtil.sendMessage(2000, handler, msg);
                }
            } else {
                // context is used again to load the error text, so it must be non-null even on the
                // failure paths.
                WebServiceUtil.sendMessage(2000, handler,
                        context.getString(R.string.json_error_1));
            }
        } catch (Exception e) {
            // Any exception, including one while building the request, is reported with the same
            // code 2000 and resource text as a null reply.
            WebServiceUtil.sendMessage(2000, handler,
                    context.getString(R.string.json_error_1));
        }
    }
}
