/*
 * Background check for unread messages: sends the app parameters from
 * ServerRequester.buildAppParams as dataJson to IsNewMessage and posts the is_news flag, a server
 * error or a no-reply code to the handler.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class CheckNewMessageTask implements Runnable {

    final ServerRequester requester;
    final Context context;
    final Handler handler;

    CheckNewMessageTask(ServerRequester requester1, Context context1, Handler handler1) {
        requester = requester1;
        context = context1;
        handler = handler1;
    }

    public void run() {
        HashMap map = new HashMap();

        map.put("dataJson", ServerRequester.buildAppParams(context));
        System.out.println((new StringBuilder())
                .append("获取当前是否有新消息! 1").append(map.toString())
                .toString());

        // A null reply posts 4012 below.
        String resultStr = WebServiceClient.callWebService("IsNewMessage", map);
        System.out.println((new StringBuilder())
                .append("获取当前是否有新消息     2 resultStr    ")
                .append(resultStr).toString());
        if (resultStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                int err_code = jsonObject.getInt("err_code");
                String msg = jsonObject.getString("msg");
                if (err_code == 0) {
                    // data is read as text and parsed again into its own object, from which
                    // is_news must be a boolean.
                    JSONObject jsonObject1 = new JSONObject(
                            jsonObject.getString("data"));
                    boolean isHasNew = jsonObject1.getBoolean("is_news");
                    System.out.println((new StringBuilder())
                            .append("获取当前是否有新消息! 3").append(isHasNew)
                            .toString());
                    // Success posts 4022 with a Boolean obj; a nonzero err_code goes out as what
                    // with msg.
                    requester.postObjectResult(handler, 4022, Boolean.valueOf(isHasNew));
                } else {
                    requester.postResult(handler, err_code, msg);
                }
            } catch (JSONException jsonexception) {
                // A malformed reply is only printed: no message reaches the handler, so a caller
                // waiting for one gets nothing.
                jsonexception.printStackTrace();
            }
        } else {
            requester.postResult(handler, 4012, null);
        }
    }
}
