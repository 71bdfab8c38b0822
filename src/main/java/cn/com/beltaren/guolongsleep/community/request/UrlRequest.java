/*
 * Reads the url string from the response's data object into the inherited hint field, without
 * setting finished or posting a message.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class UrlRequest extends BaseLoader<Object> {


    public UrlRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            final JSONObject jsonData = jsonObject.getJSONObject("data");
            // optString falls back to its default when url is absent, so hint is replaced either
            // way; only a missing data object leaves hint unchanged.
            hint = jsonData.optString("url");
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
