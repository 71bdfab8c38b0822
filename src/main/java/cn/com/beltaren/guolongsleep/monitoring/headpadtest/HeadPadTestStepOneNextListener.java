/*
 * Next-button handler for step one that chooses the following page from the static
 * AppConstants.isPaused flag.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class HeadPadTestStepOneNextListener implements View.OnClickListener {
	final HeadPadTestStepOneActivity activity;

	HeadPadTestStepOneNextListener(HeadPadTestStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// When isPaused is true, step two is skipped and the test page opens directly; otherwise
		// the step two page comes next.
		if (AppConstants.isPaused) {
			intent.setClass(activity.context, HeadPadTestStepThreeActivity.class);
		} else {
			intent.setClass(activity.context, HeadPadTestStepTwoActivity.class);
		}

		// Both branches start the chosen page with the same right-to-left slide.
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}
}
