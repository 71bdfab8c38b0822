/*
 * Treats any response body that reaches parseResponse as a successful comment deletion. The JSON
 * is never read, a fixed success text is posted as code 0, and then the finished flag is raised.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class DeleteCommentRequest extends BaseLoader<Object> {

    public DeleteCommentRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        postMessage(handler, 0, "删除评论成功");
        finished = true;
    }

}
