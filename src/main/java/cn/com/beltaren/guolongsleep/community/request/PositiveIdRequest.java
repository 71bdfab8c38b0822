/*
 * Marks the request finished only when the response's data object carries an id greater than zero.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class PositiveIdRequest extends BaseLoader<Object> {


    public PositiveIdRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler, true);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            final JSONObject jsonData = jsonObject.getJSONObject("data");
            // optInt gives 0 for a missing or non-numeric id. For example, id 0 or -1 leaves
            // finished untouched, while id 5 sets it.
            if (jsonData.optInt("id") > 0) {
                finished = true;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
