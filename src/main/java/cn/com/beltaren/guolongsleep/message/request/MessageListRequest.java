/*
 * Builds NotificationMessage objects from data.list, appending them to the inherited list. Code 0
 * is posted when any arrived and code 11 when the array is empty, after which the list is placed
 * in requestParams under "list".
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.entity.NotificationMessage;

public class MessageListRequest extends BaseLoader<NotificationMessage> {

	public MessageListRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		try {
			// getJSONObject and getJSONArray throw rather than return null, so a reply without
			// data.list ends in the JSONException branch with nothing posted.
			JSONArray resultsArray = json.getJSONObject("data").getJSONArray(
					"list");
			if (resultsArray != null && resultsArray.length() > 0) {
				for (int i = 0; i < resultsArray.length(); i++) {
					list.add(NotificationMessage.fromJson(resultsArray
							.getJSONObject(i)));
				}
				postMessage(handler, 0, null);
			} else {
				// empty list
				postMessage(handler, 11, null);
			}

			// Also reached for an empty array, leaving an empty list in the map.
			requestParams.put("list", list);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
