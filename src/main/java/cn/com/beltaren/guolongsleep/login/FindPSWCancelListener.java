/*
 * Closes the forgot-password screen when cancel is tapped.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class FindPSWCancelListener implements View.OnClickListener {
	final FindPSWActivity activity;

	FindPSWCancelListener(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before finish so the value is in place as the activity closes.
		activity.animType = 2;
		activity.finish();
	}
}
