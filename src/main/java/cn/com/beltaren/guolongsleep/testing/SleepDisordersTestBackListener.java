/*
 * Closes the sleep disorders test screen on click, with no custom transition.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class SleepDisordersTestBackListener implements View.OnClickListener {
	final SleepDisordersTestActivity activity;

	SleepDisordersTestBackListener(SleepDisordersTestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
