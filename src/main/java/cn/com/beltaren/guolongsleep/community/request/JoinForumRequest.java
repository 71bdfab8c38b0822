/*
 * Counts any parsed response as a successful join. finished is set first, then code 0 is posted
 * with a fixed joined text, and the JSON is never read.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class JoinForumRequest extends BaseLoader<Object> {

    public JoinForumRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
        postMessage(handler, 0, "加入成功");
    }
}
