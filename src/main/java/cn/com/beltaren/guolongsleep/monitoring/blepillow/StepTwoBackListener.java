/*
 * Back arrow on step two: it sets animType to 2 before calling finish on the step-two activity.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.view.View;

final class StepTwoBackListener implements android.view.View.OnClickListener {

	final BlePillowTestStepTwoActivity activity;

	StepTwoBackListener(BlePillowTestStepTwoActivity stepTwoActivity) {
		this.activity = stepTwoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.animType = 2;
		activity.finish();
	}


}
