/*
 * Runnable that leaves the screen held by RegistHandler2 for SetPSWActivity, sending identifyCode
 * as the PhoneNumber extra and verifyType as the VerifyCode extra, then finishing the current
 * screen with animType 1.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;

class NavigateToSetPswRunnable implements Runnable {
	final RegistHandler2 task;

	NavigateToSetPswRunnable(RegistHandler2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		Intent intent = new Intent(task.activity.context, SetPSWActivity.class);
		intent.putExtra("PhoneNumber", task.activity.identifyCode);
		intent.putExtra("VerifyCode", task.activity.verifyType);
		task.activity.startActivity(intent);
		task.activity.animType = 1;
		task.activity.finish();
	}
}
