/*
 * Deletes one of the member's own audios on the server through "DeleteMemberAudio" and, only when
 * the server answers ret 0, removes the same audio id from the local "audio_new" table before
 * sending code 0 with the server's message. A non-zero ret sends 2000 with the server's msg, and a
 * null response or any exception, including a missing ret or msg key, sends 2000 with the
 * json_error_1 string.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.AudioDao;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DeleteAudioTask implements Runnable {

	final Context context;

	/**
	 * 自家音乐id
	 */
	final int audioId;
	final Handler handler;

	DeleteAudioTask(Context context, int audioId, Handler handler) {
		this.context = context;
		this.audioId = audioId;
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
			// Sent as a JSON number, and the same int is used as the key for the local delete
			// below.
			map.put("audio_id", audioId);

			JSONObject jsonObject = new JSONObject(map);
			String params = jsonObject.toString();

			// post to server and get the feedback.
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("dataJson", params);
			String resultStr = WebServiceClient.callWebService("DeleteMemberAudio", properties);

			// parse the feedback.
			if (resultStr != null) {
				Log.v("deleteMemberAudio", "resultStr::" + resultStr);
				jsonObject = new JSONObject(resultStr);
				// This service reports its status under ret, not the err_code that ActivateTask
				// and AdTask read.
				int retCode = jsonObject.getInt("ret");
				String msg = jsonObject.getString("msg");

				if (retCode == 0) {
					// 请求成功删除本地音乐库中对应的自家音乐
					AudioDao audioDao = new AudioDao(context, "audio_new");
					audioDao.deleteAudio(audioId);
					// Success is sent once the local row is gone, so a listener that reads the
					// table finds it deleted.
					WebServiceUtil.sendMessage(0, handler, msg);
				} else {
					String errMsg = msg;
					// On a server refusal the local row is kept, so the server and local library
					// stay in step.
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
