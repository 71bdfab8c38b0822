/*
 * Treats any parsed response to a new post as success and posts code 0 with a fixed post-published
 * text. It neither reads the body nor touches finished.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class PostRequest extends BaseLoader<Object> {

    public PostRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        postMessage(handler, 0, "发帖成功");
    }
}
