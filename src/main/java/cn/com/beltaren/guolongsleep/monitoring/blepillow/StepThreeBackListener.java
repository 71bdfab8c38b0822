/*
 * Back arrow on step three: it sets animType to 2 and then calls finish, whose override stops the
 * tester, the timer and the circle pulses.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.view.View;

final class StepThreeBackListener implements android.view.View.OnClickListener {

	final BlePillowTestStepThreeActivity activity;

	StepThreeBackListener(BlePillowTestStepThreeActivity testStepThreeActivity) {
		this.activity = testStepThreeActivity;
	}

	@Override
	public void onClick(View view) {
		activity.animType = 2;
		activity.finish();
	}


}
