/*
 * Sets finished from the is_news boolean in the response's data object, so finished reports that
 * value rather than plain success.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class NewsFlagRequest extends BaseLoader<Object> {


    public NewsFlagRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // optBoolean falls back to false when is_news is missing or cannot be read as a
            // boolean; a missing data object leaves finished unchanged.
            finished = jsonData.optBoolean("is_news", false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
