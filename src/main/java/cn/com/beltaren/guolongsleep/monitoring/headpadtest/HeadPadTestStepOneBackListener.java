/*
 * Back-arrow handler for step one: it sets animType to 2 and then closes the page with finish().
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.view.View;

class HeadPadTestStepOneBackListener implements View.OnClickListener {
	final HeadPadTestStepOneActivity activity;

	HeadPadTestStepOneBackListener(HeadPadTestStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 动画设置
		activity.animType = 2;
		activity.finish();
	}
}
