/*
 * On click, calls the activity's static openTest with the fixed key "baby_sleep_assessment_3",
 * which picks the test to start.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class BabySleepAssessmentOpenListener3 implements View.OnClickListener {
	final BabySleepAssessmentActivity activity;

	BabySleepAssessmentOpenListener3(BabySleepAssessmentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		BabySleepAssessmentActivity.openTest(this.activity, "baby_sleep_assessment_3");
	}
}
