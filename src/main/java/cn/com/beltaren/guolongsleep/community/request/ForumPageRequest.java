/*
 * Parses a page of forums with the same steps as the forum list request. The difference is that
 * code 0 is posted whether or not data.forums has entries, so an empty page is signalled too.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ForumPageRequest extends BaseLoader<ForumInfo> {



    public ForumPageRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // total_number is read twice: once for the code 10102 string and once as an Integer
            // under params "total".
            postMessage(handler, 10102, String.valueOf(jsonData.getInt("total_number")));
            params.put("total", jsonData.getInt("total_number"));

            JSONArray forums = jsonData.getJSONArray("forums");
            // getJSONArray throws when forums is absent, so that case goes to the JSONException
            // branch, and neither message 0 nor params "list" is set.
            if (forums != null && forums.length() > 0) {
                for (int i = 0; i < forums.length(); i++) {
                    list.add(ForumInfo.fromJson(forums.getJSONObject(i)));
                }
                postMessage(handler, 0, null);
            } else {
                postMessage(handler, 0, null);
            }
            params.put("list", list);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
