/*
 * Closes the question screen on click, with no custom transition.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class DoSelectFinishListener implements View.OnClickListener {
	final DoSelectActivity activity;

	DoSelectFinishListener(DoSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
