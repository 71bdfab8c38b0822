/*
 * Flattens one summary reply into the inherited list of MessageEntry objects. The first three
 * entries each carry one counter, notice, reply and like in that order. They are followed by one
 * entry per element of data.list. The list is stored in requestParams as "list", and code 0 is
 * posted.
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.entity.MessageEntry;

public class NotificationSummaryRequest extends BaseLoader<MessageEntry> {

	public NotificationSummaryRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		try {
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				MessageEntry entry = new MessageEntry();
				// optInt yields 0 when a count key is absent, so the three leading entries are
				// always added once data exists. For example, counts 3, 0, 5 and a two-item list
				// give a list of five entries.
				entry.setNoticeCount(data.optInt("notification_count", 0));
				list.add(entry);

				entry = new MessageEntry();
				entry.setReplyCount(data.optInt("review_count", 0));
				list.add(entry);

				entry = new MessageEntry();
				entry.setLikeCount(data.optInt("like_count", 0));
				list.add(entry);

				// A missing list array throws after the three counters were added, so the map is
				// not updated and no code is posted.
				JSONArray resultsArray = data.getJSONArray("list");
				if (resultsArray != null && resultsArray.length() > 0) {
					for (int i = 0; i < resultsArray.length(); i++) {
						list.add(MessageEntry.fromJson(resultsArray
								.getJSONObject(i)));
					}
				}

				requestParams.put("list", list);
			}
			// Posted for an empty list too; there is no separate empty code here.
			postMessage(handler, 0, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
