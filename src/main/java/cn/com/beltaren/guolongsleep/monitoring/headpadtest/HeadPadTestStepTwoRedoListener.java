/*
 * Redo-button handler for step two. While AppConstants.isPaused is false it only shows a toast and
 * keeps the user here; once it is true it opens HeadPadTestStepThreeActivity with a right-to-left
 * slide.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class HeadPadTestStepTwoRedoListener implements View.OnClickListener {
	final HeadPadTestStepTwoActivity activity;

	HeadPadTestStepTwoRedoListener(HeadPadTestStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConstants.isPaused) {
			Intent intent = new Intent();
			intent.setClass(activity.context, HeadPadTestStepThreeActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		} else {
			ToastUtil.show(activity.context, R.string.headpadtest_steptwo_content);
		}
	}
}
