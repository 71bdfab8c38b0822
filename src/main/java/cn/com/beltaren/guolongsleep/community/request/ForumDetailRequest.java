/*
 * Parses one forum's details from the response's data object into the inherited result field
 * through ForumInfo.fromJson. A missing or malformed data object and out-of-memory errors are
 * caught here. Each of these is reported as code 2 with a data-error text instead of propagating.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ForumDetailRequest extends BaseLoader<ForumInfo> {

    public static final int DATE_STAMP = 20151124;
    public ForumDetailRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // On success nothing is posted and finished is left untouched; only result changes.
            result = ForumInfo.fromJson(jsonData);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            postMessage(handler, 2, "数据异常");
        } catch (JSONException e) {
            e.printStackTrace();
            postMessage(handler, 2, "数据异常");
        }
    }
}
