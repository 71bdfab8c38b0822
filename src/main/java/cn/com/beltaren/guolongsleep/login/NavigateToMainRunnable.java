/*
 * Runnable that UserEditHandler posts after a successful submit; it pops the activity stack back
 * to NewMainActivity, sets animType to 2 and finishes the user edit screen.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class NavigateToMainRunnable implements Runnable {
	final UserEditHandler task;

	NavigateToMainRunnable(UserEditHandler task) {
		this.task = task;
	}

	@Override
	public void run() {
		ActivityStack.getInstance().popUntil(NewMainActivity.class);
		task.activity.animType = 2;
		task.activity.finish();
	}
}
