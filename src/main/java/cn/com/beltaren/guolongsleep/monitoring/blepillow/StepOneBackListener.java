/*
 * Back arrow on step one: it sets animType to 2 and then finishes the activity, so the value is in
 * place while finish runs.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.view.View;

final class StepOneBackListener implements android.view.View.OnClickListener {

	final BlePillowTestStepOneActivity activity;

	StepOneBackListener(BlePillowTestStepOneActivity stepOneActivity) {
		this.activity = stepOneActivity;
	}

	@Override
	public void onClick(View view) {
		activity.animType = 2;
		activity.finish();
	}
	

}
