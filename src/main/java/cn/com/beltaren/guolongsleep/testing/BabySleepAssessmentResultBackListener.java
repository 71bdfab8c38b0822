/*
 * Closes the assessment result screen on click and, right after finish, swaps the default exit
 * transition for the left-to-right slide animation.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class BabySleepAssessmentResultBackListener implements View.OnClickListener {
	final BabySleepAssessmentResultActivity activity;

	BabySleepAssessmentResultBackListener(BabySleepAssessmentResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
	}
}
