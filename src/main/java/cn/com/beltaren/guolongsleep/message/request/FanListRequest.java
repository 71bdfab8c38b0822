/*
 * Parses the array at data.list into the inherited list as LikeMessage objects and tells the
 * handler with code 0 when at least one entry arrived, or 11 when the array is empty. The filled
 * list is then put into requestParams under "list".
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;

public class FanListRequest extends BaseLoader<LikeMessage> {

	public FanListRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		try {
			// A missing data object or list array throws here, so neither code is posted and
			// requestParams gets no "list" entry.
			JSONArray resultsArray = json.getJSONObject("data").getJSONArray(
					"list");
			if (resultsArray != null && resultsArray.length() > 0) {
				for (int i = 0; i < resultsArray.length(); i++) {
					list.add(LikeMessage.fromJson(resultsArray
							.getJSONObject(i)));
				}
				postMessage(handler, 0, null);
			} else {
				// empty list
				postMessage(handler, 11, null);
			}

			// Runs after the handler message, so the map gets the list only once parsing has
			// finished.
			requestParams.put("list", list);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
