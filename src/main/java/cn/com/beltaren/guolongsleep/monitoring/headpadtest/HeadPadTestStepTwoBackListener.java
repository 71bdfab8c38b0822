/*
 * Back-arrow handler for step two: it sets animType to 2 and then closes the page with finish().
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.view.View;

class HeadPadTestStepTwoBackListener implements View.OnClickListener {
	final HeadPadTestStepTwoActivity activity;

	HeadPadTestStepTwoBackListener(HeadPadTestStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 动画设置
		activity.animType = 2;
		activity.finish();
	}
}
