/*
 * Decrements the 1-based step first and shows that step while it is still positive. When it
 * reaches 0, it closes the screen with the left-to-right slide animation.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class SleepDisordersTestPrevListener implements View.OnClickListener {
	final SleepDisordersTestActivity activity;

	SleepDisordersTestPrevListener(SleepDisordersTestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.currentStep--;
		if (this.activity.currentStep > 0) {
			this.activity.showStep(this.activity.currentStep);
		}
		if (this.activity.currentStep == 0) {
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
		}
	}
}
