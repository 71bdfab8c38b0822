/*
 * A loader that discards the response body: parsing just sets the inherited finished flag, and no
 * result or handler message is produced.
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class ReportRequest extends BaseLoader<Object> {

	public ReportRequest(Context context, String url,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, url, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		finished = true;
	}

}
