/*
 * Handles the click on the head band test's second step: when the static AppConstants.isPaused
 * flag is set, it opens HeadBandTestStepThreeActivity with a right-to-left slide. Otherwise it
 * only shows a toast and the user stays on this page.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class HeadBandTestStepTwoClickListener implements View.OnClickListener {
	final HeadBandTestStepTwoActivity activity;

	HeadBandTestStepTwoClickListener(HeadBandTestStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConstants.isPaused) {
			Intent intent = new Intent();
			intent.setClass(activity.context, HeadBandTestStepThreeActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		} else {
			ToastUtil.show(activity.context, R.string.headpadtest_steptwo_content);
		}
	}
}
