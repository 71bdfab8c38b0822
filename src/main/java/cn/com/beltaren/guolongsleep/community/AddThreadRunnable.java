/*
 * Runs the add-thread request off the UI thread for a SendPostActivity. It sends the post JSON to
 * the "AddThread" SOAP call and stores the returned thread id back into the activity. It then
 * reports through sendMessageWithObj: the server's err_code and msg on a reply, 2000 on a null
 * reply, and 1 on any exception.
 */
package cn.com.beltaren.guolongsleep.community;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.net.ServiceRequest;

 class AddThreadRunnable implements Runnable{

	       final SendPostActivity activity;
   AddThreadRunnable(SendPostActivity activity) {
		 this.activity = activity;
	}
   @Override
   public void run() {
       	try {
       		HashMap<String, String> params = new HashMap<String, String>();
       		// A fresh BbsThread is created on every send, so a retry never reuses the id or
       		// anonymity flag from an earlier attempt.
       		activity.postEntity = new BbsThread();
       		params.put("dataJson", activity.buildPostJson());
   			final String strResult = ServiceRequest.callSoap("AddThread", params);
   			if (strResult != null) {
   				final JSONObject jsonObject = new JSONObject(strResult);
   				int ret = jsonObject.getInt("ret");
   				int errCode = jsonObject.getInt("err_code");
   				String message=jsonObject.getString("msg");
   				if (jsonObject.has("data")) {
   					String Code = jsonObject.getString("data");
   					JSONObject jsonObjectCode = new JSONObject(Code);
   					// The new thread id goes into both pendingCount and postEntity. When the reply
   					// has no "data", pendingCount is 0.
   					activity. pendingCount = jsonObjectCode.getInt("id");
   					activity.postEntity.setId(jsonObjectCode.getInt("id"));
   					activity.postEntity.setAnonymity(activity.isAnonymous);
   				} else {
   					activity. pendingCount = 0;// 新帖子id
   				}
   				activity. sendMessageWithObj(errCode, message);
   			} else {
   				activity. sendMessageWithObj(2000, null);
   			}
   		} catch (Exception e) {
				e.printStackTrace();
   			activity.sendMessageWithObj(1, null);
   		}
   }
}
