/*
 * Reads an integer id from the response's data object, stores it in the inherited errorCode field,
 * then sets finished.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ForumIdRequest extends BaseLoader<Object> {

    public ForumIdRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler, 2, true);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            final JSONObject jsonData = jsonObject.getJSONObject("data");
            // optInt yields 0 when id is absent or cannot be read as a number, so finished still
            // becomes true with errorCode 0. Only a missing data object skips the flag.
            errorCode = jsonData.optInt("id");
            finished = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
