/*
 * Runnable that reaches the login activity through the held LoginHandler and calls qqLogin.login
 * with three null arguments only when NetworkUtil reports the network available.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class CheckNetworkRunnable implements Runnable {
	final LoginHandler task;

	CheckNetworkRunnable(LoginHandler task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (!NetworkUtil.isNetworkAvailable((Context) task.activity.activity)) {
		} else {
			// This second check uses the activity's context; if it fails, the checknet_login
			// message is toasted instead of starting the login.
			if (NetworkUtil.isNetworkAvailable((Context) task.activity.context)) {
				task.activity.qqLogin.login(null, null, null);
			} else {
				ToastUtil.show(task.activity.context, R.string.checknet_login);
			}
		}
	}
}
