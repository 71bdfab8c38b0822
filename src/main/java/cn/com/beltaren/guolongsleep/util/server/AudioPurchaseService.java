/*
 * Starts purchase requests on TaskExecutor and supplies the helpers the tasks call back into: JSON
 * wrapping of request parameters and posting outcomes to a Handler. Each outcome arrives as a
 * Message whose what is the outcome code and whose obj is the payload. The tasks store the
 * application Config in the config field before reading member data from it.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import java.util.HashMap;

import org.json.JSONObject;

public class AudioPurchaseService {

	Config config;

	/**
	 * Takes a message from the pool; with a null handler nothing is sent.
	 */
	public void postResult(Handler handler, int i, String s) {
		Message message = Message.obtain();
		message.what = i;
		message.obj = s;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	public void postResult(Handler handler, int i, Object obj) {
		Message message = Message.obtain();
		message.what = i;
		message.obj = obj;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * Wraps all parameters into one JSON string under dataJson, e.g. {id=5} becomes
	 * {dataJson={"id":5}}.
	 */
	public HashMap<String, Object> buildParams(HashMap<String, Object> map) {
		JSONObject json = new JSONObject(map);
		String dataJson = json.toString();
		HashMap<String, Object> dataMap = new HashMap();
		dataMap.put("dataJson", dataJson);
		Log.d("test", (new StringBuilder()).append("dataMap::")
				.append(dataMap.toString()).toString());
		return dataMap;
	}

	public void buyMixAudio(Context context, Handler handler, int i, int j) {

		// Only errors while scheduling are caught here; request outcomes reach the handler later
		// from the task thread.
		try {
			TaskExecutor.execute(new BuyMixAudioTask(this, context, i, j, handler));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil",
					"");
		}
		return;
	}

	public void buyFeaturedAudio(Context context, Handler handler, int i) {
		try {
			TaskExecutor.execute(new BuyFeaturedAudioTask(this, context, i, handler));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LoadBBSServiceJsonUtil",
					"");
		}
		return;
	}
}
