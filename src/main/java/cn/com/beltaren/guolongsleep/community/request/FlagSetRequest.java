/*
 * Behaves like the other flag-only requests: parseResponse ignores the body, posts nothing and
 * sets the inherited finished field to true.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class FlagSetRequest extends BaseLoader<Object> {

    public FlagSetRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
    }
}
