/*
 * Submits a patient's question to a doctor through the SubmitQuestionToDoctor web service and
 * reports the outcome to the given handler. The request carries the JSON from buildConsultJson
 * under the key dataJson. The reply's err_code becomes msg.what and its msg text becomes the
 * message object. The web call returns only when the reply, or null, is in.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

/**
 * 提交病人信息
 * 
 * 
 */
class SubmitQuestionRunnable implements Runnable {
	
	final DoConsultAcitivity activity;
	
	final String content, doctorId, extra; 
	final int type;
	final Handler handler;
	
	SubmitQuestionRunnable(DoConsultAcitivity activity,String content, String doctorId, int type, String extra, Handler handler){
		this.activity = activity;
		
		this.content = content;
		this.doctorId = doctorId;
		this.type = type;
		this.extra = extra;
		this.handler = handler;
	}

	@Override
	public void run() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		String jsonStr = activity.buildConsultJson(content, doctorId, type, extra);
		params.put("dataJson", jsonStr);
		Log.e("SubmitQuestionToDoctor", "PARAMS::" + params.toString());
		
		String resultStr = WebServiceClient.callWebService("SubmitQuestionToDoctor", params);
		Log.e("SubmitQuestionToDoctor", "resultStr::" + resultStr);
		// 2000 is the code sent when no result can be read: a null reply, invalid JSON, or a
		// missing err_code or msg all send 2000 with no text.
		int errcode = 2000;
		String msg = null;
		if(resultStr!=null){
			try {
				JSONObject jo = new JSONObject(resultStr);
				errcode = jo.getInt("err_code");
				msg = jo.getString("msg");
				// Both branches pass errcode through unchanged, and the receiving handler treats 0
				// as success.
				if(errcode == 0){
					DoConsultAcitivity.sendMessage(0, handler, msg);
				}else{
					DoConsultAcitivity.sendMessage(errcode, handler, msg);
				}
			} catch (Exception e) {
				DoConsultAcitivity.sendMessage(2000, handler, null);
				e.printStackTrace();
			}
			
		}else{
			DoConsultAcitivity.sendMessage(2000, handler, null);
		}
	}
}
