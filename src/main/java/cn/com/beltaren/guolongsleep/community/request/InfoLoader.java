/*
 * Loads one review. On a successful reply BaseLoader passes the JSON here, and the data object
 * becomes a Review that callers read through getResult(). No handler message is sent on success,
 * so callers read the result after construction returns.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoLoader extends BaseLoader<Review>{

	public InfoLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, apiName, requestParams, handler);
	}
	
	@Override
	protected void parseResponse(JSONObject json) {
		JSONObject data;
		try {
			data = json.getJSONObject("data");
			if(data != null){
				result = Review.fromJson(data);
			}
			
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
