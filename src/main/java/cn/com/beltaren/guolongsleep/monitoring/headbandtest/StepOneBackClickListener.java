/*
 * Closes step one from its back arrow, setting the activity's animType to 2 before finish is
 * called.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.view.View;

class StepOneBackClickListener implements android.view.View.OnClickListener {
	private final HeadBandTestStepOneActivity activity;

	StepOneBackClickListener(HeadBandTestStepOneActivity steponeactivity) {
		activity = steponeactivity;
	}

	public void onClick(View view) {
		activity.animType = 2;
		activity.finish();
	}

}
