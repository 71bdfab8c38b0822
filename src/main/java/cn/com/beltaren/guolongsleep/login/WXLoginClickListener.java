/*
 * Starts WeChat login when its button is clicked, if the network is available and connected,
 * showing the progress dialog first and handing wxLogin the activity's messageHandler. If the
 * network is available but not connected, the check-network toast shows; if it is unavailable,
 * nothing happens.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class WXLoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	WXLoginClickListener(final LoginActivity activity2) {
		activity = activity2;
	}

	public void onClick(final View v) {
		if (NetworkUtil.isNetworkAvailable(activity.activity)) {
			if (NetworkUtil.isNetworkConnected(activity.context)) {
				ProgressDialogHelper.showProgress(activity.context,
						R.string.login_logining);
				activity.wxLogin.loginWeixin(activity.messageHandler);
			} else {
				ToastUtil.show(activity.context,
						R.string.checknet_login);
			}
		}
	}
}
