/*
 * Picks the action from the button's current label, which the activity sets. The grade label pops
 * the activity stack back to NewMainActivity and finishes this screen. The retry label restarts
 * the test. Any other label does nothing.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class StepThreeActionClickListener implements android.view.View.OnClickListener {

	private final HeadBandTestStepThreeActivity activity;

	StepThreeActionClickListener(HeadBandTestStepThreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String text = activity.actionButton.getText().toString();
		if (text.equals(activity.getString(R.string.btn_grade))) {
			ActivityStack.getInstance().popUntil(NewMainActivity.class);
			activity.finish();
		} else if (text.equals(activity.getString(R.string.btn_retry))) {
			activity.restartTest();
		}
	}

}
