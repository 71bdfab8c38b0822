/*
 * Started by QQLogin.reAuthorize, this runs the SDK reAuth with scope "all" on its own thread and
 * reports through ReAuthResultListener.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.app.Activity;

class ReAuthWithResultThread extends Thread {
	final QQLogin login;

	ReAuthWithResultThread(QQLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		QQLogin.tencent.reAuth((Activity) login.context, "all",
				new ReAuthResultListener(this));
	}
}
