/*
 * Loads one thread's details. BaseLoader runs the request during construction and, on err_code 0,
 * hands the reply here, where the data object becomes a BbsThread kept as the result and the
 * handler gets a message with what 0.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoader extends BaseLoader<BbsThread>{

	public DetailLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, apiName, requestParams, handler);
	}
	
	@Override
	protected void parseResponse(JSONObject json) {
		JSONObject data;
		try {
			// getJSONObject throws when data is absent or not an object, so the catch only logs
			// and the handler never gets the what 0 message.
			data = json.getJSONObject("data");
			if(data != null){
				result = BbsThread.fromJson(data);
			}
			postMessage(handler,0,null);
			
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
