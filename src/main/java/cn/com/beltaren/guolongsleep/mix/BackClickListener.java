/*
 * Handles the explanation screen's back button by setting the activity's animType to 2 and then
 * finishing it.
 */
package cn.com.beltaren.guolongsleep.mix;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BBTExplainActivity activity;

	BackClickListener(BBTExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animType = 2;
		activity.finish();
	}
}
