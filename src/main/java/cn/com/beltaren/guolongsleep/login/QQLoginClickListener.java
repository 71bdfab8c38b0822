/*
 * Starts QQ authorization when the QQ login button is clicked, but only if the network is both
 * available and connected. If it is available but not connected, the check-network toast shows; if
 * it is unavailable, nothing happens.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class QQLoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	QQLoginClickListener(final LoginActivity activity2) {
		activity = activity2;
	}

	public void onClick(final View v) {
		if (NetworkUtil.isNetworkAvailable(activity.activity)) {
			if (NetworkUtil.isNetworkConnected(activity.context)) {
				activity.qqLogin.login(null, null, null);
			} else {
				ToastUtil.show(activity.context,
						R.string.checknet_login);
			}
		}
	}
}
