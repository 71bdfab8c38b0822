/*
 * Next button on step one. It opens step three when AppConstants.isLoaded is true and step two
 * otherwise, with a right-to-left slide. Step one is not finished, so it stays behind the new
 * screen.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

final class StepOneNextListener implements android.view.View.OnClickListener {

	final BlePillowTestStepOneActivity activity;

	StepOneNextListener(BlePillowTestStepOneActivity stepOneActivity) {
		this.activity = stepOneActivity;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent();
		if (AppConstants.isLoaded) {
			it.setClass(activity.context,
					BlePillowTestStepThreeActivity.class);
		} else {
			it.setClass(activity.context,
					BlePillowTestStepTwoActivity.class);
		}

		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.in_righttoleft,
				R.anim.out_righttoleft);
	}
	

}
