/*
 * Reads a page of threads. The handler first gets code 10102 with data.total_number as a string,
 * and the same total goes into params under "total". Each element of data.threads then becomes a
 * BbsThread in the inherited list. Code 0 follows, and the list is put into requestParams as
 * "list".
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ThreadListRequest extends BaseLoader<BbsThread> {

	public ThreadListRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		try {
			JSONObject data = json.getJSONObject("data");
			// Sent before the threads are parsed, so a handler may see the total even if the array
			// later fails to parse.
			postMessage(handler, 10102,
					String.valueOf(data.getInt("total_number")));
			// The total lands in params, a different map from requestParams, which receives the
			// list.
			params.put("total", data.getInt("total_number"));
			JSONArray resultsArray = data.getJSONArray("threads");
			if (resultsArray != null && resultsArray.length() > 0) {
				for (int i = 0; i < resultsArray.length(); i++) {
					list.add(BbsThread.fromJson(resultsArray.getJSONObject(i)));
				}
			}
			// Posted even when threads is empty.
			postMessage(handler, 0, null);
			requestParams.put("list", list);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
