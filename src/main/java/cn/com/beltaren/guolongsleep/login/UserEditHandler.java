/*
 * Handler for UserEditActivity results: what 0 shows the submitted tip and posts
 * NavigateToMainRunnable after 1500 ms; any other code shows the not-submitted tip and a toast
 * from ErrorMessages.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

class UserEditHandler extends Handler {
	final UserEditActivity activity;

	UserEditHandler(UserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_submited);
			postDelayed(new NavigateToMainRunnable(this), 1500);
			break;
		// Case 2000 falls through into default, so 2000 and every other nonzero code take the
		// failure path, with msg.what passed to ErrorMessages.
		case 2000:
		default:
			ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
			activity.showToast(ErrorMessages.getErrorMessage(activity.context,
					msg.what));
			break;
		}
	}
}
