/*
 * Main-thread handler for the result codes of AddThreadRunnable2. It first logs each code as an
 * analytics event, then handles it: 0 shows success and schedules SendFinishRunnable, and any
 * other code shows a text looked up in ErrorMessages. Both branches re-enable the send button.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SendPostHandler2 extends Handler {

	final SendPostMainActivity activity;

	SendPostHandler2(SendPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		/**用于统计用户发布结果*/
		Map<String, String> values = new HashMap<String, String>();
		values.put("FOURM_POST_SEND", String.valueOf(msg.what));
		MobclickAgent.onEvent(activity.context, "FOURM_POST_SEND", values);
		switch (msg.what) {
		case 0:

			
			activity.canSubmit = true;
			activity.updateSendButtonState(activity.canSubmit);
			ProgressDialogHelper.showTitleThenDismiss(R.string.dialog_success);
			// The 1.5-second delay keeps the success message visible before the activity closes.
			postDelayed(new SendFinishRunnable(this), 1500);
			break;

		default:
			// Only a non-null obj is turned into detail text for the error lookup.
			String detail = msg.obj != null ? String.valueOf(msg.obj) : null;
			String errorMsg = ErrorMessages.getErrorMessage(activity.context,
					msg.what, detail);
			ProgressDialogHelper.showTitleThenDismiss(errorMsg);
			activity.canSubmit = true;
			activity.updateSendButtonState(activity.canSubmit);
			break;
		}
	}
}
