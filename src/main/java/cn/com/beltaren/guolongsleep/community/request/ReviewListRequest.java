/*
 * Parses a page of reviews. total_number is posted as code 10102 text and stored under params
 * "total", and entries of data.reviews are appended to the inherited list through Review.fromJson.
 * The list is then put under params "list".
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ReviewListRequest extends BaseLoader<Review> {

    public ReviewListRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            postMessage(handler, 10102, String.valueOf(jsonData.getInt("total_number")));
            params.put("total", jsonData.getInt("total_number"));

            // reviews is optional, and has() guards getJSONArray, so a page without it still
            // stores list under params. No code 0 message is posted in either case, unlike the
            // forum and thread lists.
            if (jsonData.has("reviews")) {
                JSONArray reviews = jsonData.getJSONArray("reviews");
                if (reviews != null && reviews.length() > 0) {
                    for (int i = 0; i < reviews.length(); i++) {
                        list.add(Review.fromJson(reviews.getJSONObject(i)));
                    }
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
