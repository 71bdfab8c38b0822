/*
 * Handles send results and UI requests for the send-post screen on the handler's thread. what 0
 * means success: it logs an analytics event, calls updateSendButton(true), shows a success dialog
 * and posts SendPostFinishTask after 1500 ms. Two fixed codes call toggleExpression(true) or
 * showSoftKeyboard(). Any other code is treated as a failure: it is logged, turned into an error
 * text and shown.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 类描述：自定义消息处理器
 */
class SendPostHandler extends Handler {
	final SendPostActivity activity;

	SendPostHandler(SendPostActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载function，用于处理返回的消息，以及用于展示和隐藏软键盘
	 */
	@Override
	public void handleMessage(Message msg) {
		HashMap<String, String> map = new HashMap<String, String>();
		switch (msg.what) {
		case 0:
			map.put("FOURM_POST_SEND", String.valueOf(msg.what));
			MobclickAgent.onEvent(activity.context, "FOURM_POST_SEND", map);
			activity.updateSendButton(true);
			ProgressDialogHelper.showTitleThenDismiss(R.string.dialog_success);
			postDelayed(new SendPostFinishTask(this), 1500);
			break;
		case 201511301:
			activity.toggleExpression(true);
			break;
		case 201511302:
			activity.showSoftKeyboard();
			break;
		default:
			map.put("FOURM_POST_SEND", String.valueOf(msg.what));
			MobclickAgent.onEvent(activity.context, "FOURM_POST_SEND", map);
			Object obj = msg.obj;
			// msg.obj, if present, goes to the error lookup as text together with the code.
			String errorMessage = (obj != null) ? String.valueOf(obj) : null;
			ProgressDialogHelper.showTitleThenDismiss(ErrorMessages
					.getErrorMessage(activity.context, msg.what, errorMessage));
			activity.updateSendButton(true);
			break;
		}
	}
}
