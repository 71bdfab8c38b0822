/*
 * Sets finished to true for any parsed response without reading the JSON or posting a message, so
 * the flag only records that a response reached this method.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class SuccessFlagRequest extends BaseLoader<Object> {


    public SuccessFlagRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        finished = true;
    }
}
