/*
 * Sets the inherited finished flag on any parsed response and does nothing else; the JSON body is
 * ignored and no handler message is sent.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class MarkFlagRequest extends BaseLoader<Object> {


    public MarkFlagRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
    }
}
