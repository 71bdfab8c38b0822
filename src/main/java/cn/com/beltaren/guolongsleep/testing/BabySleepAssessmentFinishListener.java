/*
 * Closes the assessment screen on click with the default transition, with no custom slide
 * animation.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class BabySleepAssessmentFinishListener implements View.OnClickListener {
	final BabySleepAssessmentActivity activity;

	BabySleepAssessmentFinishListener(BabySleepAssessmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
