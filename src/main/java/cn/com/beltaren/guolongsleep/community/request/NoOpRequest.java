/*
 * Sends a request whose response is discarded. The constructor takes no handler and passes null,
 * and parseResponse is empty, so no field is set.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class NoOpRequest extends BaseLoader<Object> {

    public NoOpRequest(Context context, String api, HashMap<String, Object> params) {
        super(context, api, params, null);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {

    }
}
