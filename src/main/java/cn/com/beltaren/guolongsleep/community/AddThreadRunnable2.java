/*
 * Background task that sends a new forum thread to the AddThread web service and reports the
 * outcome to the activity as a message code. The code is the server's err_code together with its
 * msg text, 2000 when no response comes back, or 1 when any step throws.
 */
package cn.com.beltaren.guolongsleep.community;

import android.util.Log;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AddThreadRunnable2 implements Runnable {

	final SendPostMainActivity activity;

	AddThreadRunnable2(SendPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// A fresh entity must exist before buildRequestJson runs, because that call fills its
			// fields alongside the request body.
			activity.postEntity = new BbsThread();

			Map<String, String> props = new HashMap<String, String>();
			props.put("dataJson", activity.buildRequestJson());

			String json = WebServiceClient.callWebService(
					"AddThread", props);
			Log.e(SendPostMainActivity.TAG, "jsonjson1" + json);
			if (json == null) {
				activity.sendMessage(2000);
			} else {				
				JSONObject jsonObj = new JSONObject(json);
				int ret = jsonObj.getInt("ret");
				int err_code = jsonObj.getInt("err_code");
				String msg = jsonObj.getString("msg");			
				activity.sendMessageWithObj(err_code, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.sendMessage(1);
		}
	}

}
