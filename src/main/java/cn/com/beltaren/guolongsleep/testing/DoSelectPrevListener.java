/*
 * Moves the question screen back one step and keeps the step record in sync. At step 0 it closes
 * the screen with the left-to-right slide animation instead.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class DoSelectPrevListener implements View.OnClickListener {
	final DoSelectActivity activity;

	DoSelectPrevListener(DoSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.currentStep > 0) {
			this.activity.currentStep--;
			// 需要更新 step 表
			this.activity.step.setCurrentStep(this.activity.currentStep);
			this.activity.showStep(this.activity.currentStep);
		} else {
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
		}
	}
}
