/*
 * Counts any parsed response as leaving the forum. finished is set, then code 0 is posted with a
 * fixed quit-success text, and the JSON is left unread.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class QuitForumRequest extends BaseLoader<Object> {



    public QuitForumRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
        postMessage(handler, 0, "退出成功");
    }
}
