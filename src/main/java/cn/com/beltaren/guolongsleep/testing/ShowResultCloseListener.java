/*
 * Finishes the score screen and also the question screen, reached through the static
 * DoSelectActivity.current reference.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class ShowResultCloseListener implements View.OnClickListener {
	final ShowResultActivity activity;

	ShowResultCloseListener(ShowResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		DoSelectActivity.current.finish();
	}
}
