/*
 * Posts code 0 with one shared success text covering the thread delete, pin, recommend, feature
 * and reset actions, for any parsed response. finished is not set.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ThreadActionRequest extends BaseLoader<Object> {


    public ThreadActionRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }


    @Override
    protected void parseResponse(JSONObject jsonObject) {
        postMessage(handler, 0, "删除、置顶、推荐、精华、默认成功");
    }
}
