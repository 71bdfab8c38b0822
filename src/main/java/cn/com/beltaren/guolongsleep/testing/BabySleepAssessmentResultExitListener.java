/*
 * Finishes the assessment result screen, then calls popUntil with a null class on the shared
 * ActivityStack singleton twice in a row.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class BabySleepAssessmentResultExitListener implements View.OnClickListener {
	final BabySleepAssessmentResultActivity activity;

	BabySleepAssessmentResultExitListener(BabySleepAssessmentResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
		ActivityStack.getInstance().popUntil((Class<?>) null);
		ActivityStack.getInstance().popUntil((Class<?>) null);
	}
}
