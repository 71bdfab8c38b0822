/*
 * Back-arrow handler for the test page: it sets animType to 2 and calls finish(), whose override
 * also stops the tester and timer.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.view.View;

class HeadPadTestStepThreeBackListener implements View.OnClickListener {
	final HeadPadTestStepThreeActivity activity;

	HeadPadTestStepThreeBackListener(HeadPadTestStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 动画设置
		activity.animType = 2;
		activity.finish();
	}
}
