/*
 * Finishes the test result screen, then calls popUntil with a null class once on the shared
 * ActivityStack singleton.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class SleepDisordersTestResultExitListener implements View.OnClickListener {
	final SleepDisordersTestResultActivity activity;

	SleepDisordersTestResultExitListener(SleepDisordersTestResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		ActivityStack.getInstance().popUntil((Class<?>) null);
	}
}
