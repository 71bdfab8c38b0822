package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.view.View;

/**
 * Closes step three from its back arrow, setting animType to 2 before finish, which also stops the
 * recording and the timer.
 */
class StepThreeBackClickListener implements android.view.View.OnClickListener {

	private final HeadBandTestStepThreeActivity activity;

	StepThreeBackClickListener(HeadBandTestStepThreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.animType = 2;
		activity.finish();
	}

}
