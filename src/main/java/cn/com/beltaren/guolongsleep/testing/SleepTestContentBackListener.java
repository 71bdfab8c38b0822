/*
 * Closes the sleep test content screen on click, with no custom transition.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class SleepTestContentBackListener implements View.OnClickListener {
	final SleepTestContentActivity activity;

	SleepTestContentBackListener(SleepTestContentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
