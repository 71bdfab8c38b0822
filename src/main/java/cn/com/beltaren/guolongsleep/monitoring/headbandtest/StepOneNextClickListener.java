/*
 * Moves from step one to the next screen with a right-to-left transition. It goes straight to the
 * recording step when AppConstants.isPaused is true and to step two otherwise. Step one is not
 * finished, so it stays beneath the new screen.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class StepOneNextClickListener implements android.view.View.OnClickListener {

	private final HeadBandTestStepOneActivity activity;

	StepOneNextClickListener(HeadBandTestStepOneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();

		if (AppConstants.isPaused) {
			intent.setClass(activity.context, HeadBandTestStepThreeActivity.class);
		} else {
			intent.setClass(activity.context, HeadBandTestStepTwoActivity.class);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
