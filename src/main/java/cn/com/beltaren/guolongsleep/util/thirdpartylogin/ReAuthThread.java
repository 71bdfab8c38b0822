/*
 * Runs the SDK reAuth with scope "all" on its own thread and reports the outcome through
 * ReAuthToastListener.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.app.Activity;

class ReAuthThread extends Thread {
	final QQLogin login;

	ReAuthThread(QQLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		QQLogin.tencent.reAuth((Activity) login.context, "all",
				new ReAuthToastListener(this));
	}
}
