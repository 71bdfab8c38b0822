/*
 * Sets finished on any parsed response. The handler argument is accepted, but null is passed to
 * the superclass in its place.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class QuietFlagRequest extends BaseLoader<Object> {

    public QuietFlagRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, null);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
    }
}
