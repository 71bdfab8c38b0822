/*
 * Fills the inherited list with ChatMessage objects from data.list and always posts code 0 on
 * success, even for an empty array.
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;

public class FlagListRequest extends BaseLoader<Object> {

	public FlagListRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// Set before parsing, so the request counts as finished even if the JSON below is
		// malformed.
		finished = true;
		try {
			JSONArray resultsArray = json.getJSONObject("data").getJSONArray(
					"list");
			if (resultsArray != null && resultsArray.length() > 0) {
				for (int i = 0; i < resultsArray.length(); i++) {
					list.add(ChatMessage.fromJson(resultsArray.getJSONObject(i)));
				}
			}
			// No separate empty-list code is sent here, and the list is not copied into
			// requestParams.
			postMessage(handler, 0, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
