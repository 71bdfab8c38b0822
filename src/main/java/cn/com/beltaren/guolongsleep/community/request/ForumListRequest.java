/*
 * Parses a page of forums. The total count is posted as code 10102 text and stored under params
 * "total", and each forum in data.forums is appended to the inherited list. The list is then put
 * into params under "list". JSON and memory errors are only printed, and this method posts nothing
 * further after one.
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

public class ForumListRequest extends BaseLoader<ForumInfo> {


    public ForumListRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // The total is sent as a decimal string, e.g. 37 becomes "37", and the same number is
            // stored as an Integer on the next line.
            postMessage(handler, 10102, String.valueOf(jsonData.getInt("total_number")));
            params.put("total", jsonData.getInt("total_number"));

            JSONArray forums = jsonData.getJSONArray("forums");
            if (forums != null) {
                if (forums.length() > 0) {
                    for (int i = 0; i < forums.length(); i++) {
                        list.add(ForumInfo.fromJson(forums.getJSONObject(i)));
                    }
                    // Code 0 is posted only when at least one forum was added; an empty array
                    // posts nothing, unlike ForumPageRequest.
                    postMessage(handler, 0, null);
                }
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
