/*
 * After login, requests a data sync, sends empty messages to the AudioStateManager handlers that
 * exist, resets the config session, then finishes the login activity and jumps to its target.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;

class ReloadAfterLoginRunnable implements Runnable {
	final LoginHandler task;

	ReloadAfterLoginRunnable(LoginHandler task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.requestDataSync();
		// Each handler is looked up and checked for null before sending, so a missing handler is
		// skipped; the codes 11600 and 2027 go out as empty messages.
		if (AudioStateManager.getInstance(task.activity.context).getHandler() != null) {
			AudioStateManager.getInstance(task.activity.context).getHandler().sendEmptyMessage(11600);
		}
		if (AudioStateManager.getInstance(task.activity.context).getSecondaryHandler() != null) {
			AudioStateManager.getInstance(task.activity.context).getSecondaryHandler().sendEmptyMessage(2027);
		}
		task.activity.config.resetSession();
		// finish is called before jumpToTargetActivity, so the next screen starts from an activity
		// already finishing.
		task.activity.finish();
		task.activity.jumpToTargetActivity();
	}
}
