/*
 * Parses a page of threads with the same steps as the forum list request. total_number goes out as
 * code 10102 text and into params "total". Each entry of data.threads is appended to the inherited
 * list through BbsThread.fromJson, and the list is then stored under params "list".
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ThreadListRequest extends BaseLoader<BbsThread> {
    public ThreadListRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            postMessage(handler, 10102, String.valueOf(jsonData.getInt("total_number")));
            params.put("total", jsonData.getInt("total_number"));

            JSONArray threads = jsonData.getJSONArray("threads");
            if (threads != null) {
                if (threads.length() > 0) {
                    for (int i = 0; i < threads.length(); i++) {
                        list.add(BbsThread.fromJson(threads.getJSONObject(i)));
                    }
                    // Code 0 is posted only when the page held at least one thread. A missing
                    // threads array ends in the JSONException branch before params "list" is set.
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
