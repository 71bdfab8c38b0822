/*
 * Main-thread handler for the result of submitting personal data: what 0 means success, and every
 * other code is a failure.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class PersonalDataHandler extends Handler {
	PersonalDataActivity activity;

	PersonalDataHandler(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 提交成功
			ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_submited);
			// FinishRunnable closes the screen 1500 ms later, leaving the submitted title visible
			// for that time before the activity finishes.
			this.postDelayed(new FinishRunnable(this), 1500);
			break;
		// 2000 gets exactly the treatment of the default branch: a not-submitted title plus a
		// toast with the text ErrorMessages maps from the same code.
		case 2000:
			ProgressDialogHelper
					.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what));
			break;
		default:
			// 提交失败
			ProgressDialogHelper
					.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what));
			break;
		}
	}
}
