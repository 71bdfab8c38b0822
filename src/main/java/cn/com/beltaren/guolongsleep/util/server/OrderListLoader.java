/*
 * Fetches one page of the member's sale orders from the web service on a worker thread and reports
 * the outcome to a Handler through the owning ServerRequester. The run builds the request from the
 * application Config and calls GetSaleOrdersByMemberId. On success it first posts the total order
 * count as message 10102. It then posts either message 50 with the server text when the page is
 * empty, or message 0 carrying a List of OrderInfo, each with its OrderProduct list. Server errors
 * post the server's err_code, parse failures post 1 and a null response posts 10041.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListLoader implements Runnable {
    /**
     * Shared requester whose config field this task overwrites and whose postResult and
     * postObjectResult deliver every result.
     */
    final ServerRequester owner;
    final Context context;
    final int count;
    final int page;
    final Handler handler;

    OrderListLoader(ServerRequester requester, Context context, int count, int page, Handler handler) {
        this.owner = requester;
        this.context = context;
        this.count = count;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        // Stores the application Config on the shared requester, so other tasks that read
        // owner.config afterwards see this value; the cast requires the Application object to be a
        // Config.
        this.owner.config = (Config) this.context.getApplicationContext();
        // The member id is read through getMemberId; the key sent is "memberId" with that value
        // as it stands.
        params.put("memberId", this.owner.config.getMemberId());
        params.put("clientKey", this.owner.config.getClientKey());
        params.put("count", Integer.valueOf(this.count));
        params.put("page", Integer.valueOf(this.page));
        System.out.println("PARAMS=" + params.toString());
        // Blocks this worker thread until the service answers; a null result is treated as no
        // response and handled by the else branch at the end.
        String resultStr = WebServiceClient.callWebService("GetSaleOrdersByMemberId", params);
        System.out.println("resultStr...." + resultStr);
        if (resultStr != null) {
            System.out.println("resultStr =" + resultStr);
            try {
                JSONObject root = new JSONObject(resultStr);
                // getInt and getString throw JSONException when a key is missing, which lands in
                // the catch and posts code 1 with a null obj.
                int ret = root.getInt("ret");
                int errCode = root.getInt("err_code");
                String msg = root.getString("msg");
                // Both ret and err_code must be zero; otherwise err_code is posted as the what
                // with msg. For example, ret 0 and err_code 3 posts what 3, while ret 1 and
                // err_code 0 posts what 0 carrying the msg String rather than a list.
                if (errCode == 0 && ret == 0) {
                    JSONObject data = root.getJSONObject("data");
                    int total = data.getInt("total_number");
                    // The total is sent as a String and before the list is read, so the handler
                    // receives 10102 even when the page then turns out to be empty.
                    this.owner.postResult(this.handler, 10102, String.valueOf(total));
                    JSONArray orders = data.getJSONArray("orders");
                    System.out.println("orders.." + orders);
                    if (orders == null || orders.length() <= 0) {
                        // An empty page ends with what 50 and the server msg, and no order list is
                        // posted.
                        this.owner.postResult(this.handler, 50, msg);
                        return;
                    }
                    List<OrderInfo> orderList = new ArrayList<OrderInfo>();
                    int i = 0;
                    // Walks the orders by index. One missing field in any order or product throws
                    // into the catch, so no partial list is posted.
                    while (true) {
                        if (i >= orders.length()) {
                            break;
                        }
                        JSONObject orderObj = orders.getJSONObject(i);
                        OrderInfo oInfo = new OrderInfo();
                        oInfo.setOrderId(orderObj.getString("id"));
                        oInfo.setStatus(orderObj.getInt("status"));
                        oInfo.setPrice(orderObj.getDouble("price"));
                        oInfo.setPayPrice(orderObj.getDouble("discount"));
                        oInfo.setReferrer(orderObj.getString("referrer"));
                        oInfo.setCreatedDate(orderObj.getString("created_date"));
                        oInfo.setPaymentDate(orderObj.getString("payment_date"));
                        oInfo.setDeliveryDate(orderObj.getString("delivery_date"));
                        oInfo.setCompletedDate(orderObj.getString("completed_date"));
                        oInfo.setFullname(orderObj.getString("fullname"));
                        oInfo.setMobileNo(orderObj.getString("mobile"));
                        oInfo.setPhone(orderObj.getString("phone"));
                        oInfo.setProvinceId(orderObj.getString("province_id"));
                        oInfo.setCityId(orderObj.getString("city_id"));
                        oInfo.setAreaId(orderObj.getString("area_id"));
                        oInfo.setTownId(orderObj.getString("town_id"));
                        oInfo.setStreet(orderObj.getString("street"));
                        oInfo.setPostcode(orderObj.getString("postcode"));
                        oInfo.setPaymentName(orderObj.getString("express_code"));
                        oInfo.setStatusName(orderObj.getString("express_company"));
                        // Each order must carry a products array; an empty array yields an order
                        // with an empty product list.
                        JSONArray productsAry = orderObj.getJSONArray("products");
                        System.out.println("productsAry::" + productsAry.length());
                        System.out.println("productsAry::" + productsAry);

                        List<OrderProduct> productList = new ArrayList<OrderProduct>();
                        for (int j = 0; j < productsAry.length(); j++) {
                            JSONObject productObj = productsAry.getJSONObject(j);
                            System.out.println("ordersObj::" + orderObj);

                            OrderProduct orderProduct = new OrderProduct();

                            orderProduct.setOrderId(productObj.getString("order_id"));
                            orderProduct.setProductId(productObj.getString("product_id"));
                            orderProduct.setImgUrl(productObj.getString("img_url"));
                            orderProduct.setProductName(productObj.getString("product_name"));
                            orderProduct.setProductPrice(productObj.getDouble("product_price"));
                            orderProduct.setQuantity(productObj.getInt("quantity"));
                            orderProduct.setDiscount(productObj.getDouble("discount"));
                            orderProduct.setRemark(productObj.getString("remark"));
                            productList.add(orderProduct);
                        }

                        oInfo.setProducts(productList);
                        orderList.add(oInfo);
                        i++;
                    }
                    // The list travels as Message.obj, so the handler must cast it back to
                    // List<OrderInfo> when what is 0.
                    this.owner.postObjectResult(this.handler, 0, orderList);
                    return;
                }
                this.owner.postResult(this.handler, errCode, msg);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed or incomplete JSON posts what 1 with no payload.
                this.owner.postResult(this.handler, 1, null);
            }
        } else {
            // No response at all is reported as 10041.
            this.owner.postResult(this.handler, 10041, null);
        }
    }
}
