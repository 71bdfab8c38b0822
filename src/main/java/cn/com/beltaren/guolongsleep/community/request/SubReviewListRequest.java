/*
 * Parses a page of sub-reviews into the inherited list with Subreview.fromJson. It records the
 * total and the list in params under "total" and "list".
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

/**
 * Posts what 10102, then an empty what 0 once list is filled.
 */
public class SubReviewListRequest extends BaseLoader<Subreview> {
    public SubReviewListRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            postMessage(handler, 10102, String.valueOf(jsonData.getInt("total_number")));
            params.put("total", jsonData.getInt("total_number"));

            // subreviews may be absent, and has() avoids the JSONException that getJSONArray would
            // throw, so an empty page still reaches the final message.
            if (jsonData.has("subreviews")) {
                JSONArray reviews = jsonData.getJSONArray("subreviews");
                if (reviews != null && reviews.length() > 0) {
                    for (int i = 0; i < reviews.length(); i++) {
                        list.add(Subreview.fromJson(reviews.getJSONObject(i)));
                    }
                }
            }
            params.put("list", list);
            // Unlike the other list requests, code 0 goes straight to handler.sendEmptyMessage
            // rather than postMessage, and it is sent for empty pages as well.
            handler.sendEmptyMessage(0);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
