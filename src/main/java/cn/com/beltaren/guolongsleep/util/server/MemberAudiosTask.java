/*
 * Downloads the member's own audio list from "GetMemberAudios" using the stored member id and
 * client key. When ret is 0 and data.audios is non-empty, WebServiceUtil.saveMemberAudios stores
 * the array and the handler then gets 2034 with no payload. An empty list is reported like a
 * failure, 2000 with the json_error_1 string, as are a null response and any exception; a non-zero
 * ret sends 2000 with the server's msg.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MemberAudiosTask implements Runnable {


	final Context context;
	final Handler handler;

	MemberAudiosTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}



	@Override
	public void run() {
		try {
			// prepare the request parameters which will be posted to server.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("app_id", HeadsetState.versionCode);
			map.put("member_id", AppPreferences.getMemberId(context));
			map.put("client_key", AppPreferences.getClientKey(context));

			JSONObject jsonObject = new JSONObject(map);
			String params = jsonObject.toString();

			// post to server and get the feedback.
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("dataJson", params);
			String resultStr = WebServiceClient.callWebService("GetMemberAudios", properties);
			
			Log.e("getMemberAudios", "resultStr::" + resultStr);
			// parse the feedback.
			if (resultStr != null) {
				jsonObject = new JSONObject(resultStr);
				// This service reports its status under ret; a missing ret or msg key throws and
				// ends in the catch as 2000.
				int retCode = jsonObject.getInt("ret");
				String msg = jsonObject.getString("msg");
				
				if (retCode == 0) {
					jsonObject = jsonObject.getJSONObject("data");
					JSONArray audios = jsonObject.getJSONArray("audios");
					// A missing audios key throws and is caught as 2000, and an empty array is
					// also reported as an error rather than as an empty result.
					if (audios != null && audios.length() > 0) {
						// Saving happens before the message is sent, so the stored audios are
						// already written when 2034 arrives.
						WebServiceUtil.saveMemberAudios(context, audios);
						// send the result directly...
						WebServiceUtil.sendMessage(2034, handler, null);
					} else {
						String errMsg = context.getString(R.string.json_error_1);
						WebServiceUtil.sendMessage(2000, handler, errMsg);
					}
				} else {
					String errMsg = msg;
					WebServiceUtil.sendMessage(2000, handler, errMsg);
				}
			} else {
				String errMsg = context.getString(R.string.json_error_1);
				WebServiceUtil.sendMessage(2000, handler, errMsg);
			}
		} catch (Exception e) {
			String errMsg = context.getString(R.string.json_error_1);
			WebServiceUtil.sendMessage(2000, handler, errMsg);
			e.printStackTrace();
		}
	}

}
