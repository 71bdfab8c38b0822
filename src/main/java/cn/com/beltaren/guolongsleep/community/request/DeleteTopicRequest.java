/*
 * Handles topic deletion the same way as comment deletion: parseResponse ignores the JSON, posts
 * code 0 with a fixed topic-deleted text, then sets finished.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class DeleteTopicRequest extends BaseLoader<Object> {


    public DeleteTopicRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        // The body is not checked, so reaching this method alone counts as success.
        postMessage(handler, 0, "删除话题成功");
        finished = true;
    }
}
