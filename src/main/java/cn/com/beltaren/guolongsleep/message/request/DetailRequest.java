/*
 * Loads one user by numeric id and turns the reply's data object into a User kept in the inherited
 * result field.
 */
package cn.com.beltaren.guolongsleep.message.request;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

public class DetailRequest extends BaseLoader<User> {

	public DetailRequest(Context context, String url, int userid,
			Handler handler) {
		// The id goes to a base constructor that takes a single id and a trailing 1, unlike the
		// map-based loaders.
		super(context, url, userid, handler, 1);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		try {
			JSONObject user = json.getJSONObject("data");
			if (user != null) {
				// If data is missing or malformed, the exception is logged, result keeps its
				// earlier value, and no handler message is posted here.
				result = User.fromJson(user);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
