/*
 * A loader built through the base constructor that takes an extra true flag; the reply is not
 * parsed, and parseResponse only marks the request finished.
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class MarkAllReadRequest extends BaseLoader<Object> {

	public MarkAllReadRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler, true);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		finished = true;
	}

}
