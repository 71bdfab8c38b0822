/*
 * Click listener that closes the GoldMallActivity it was built with by calling finish on it.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class GoldMallCloseListener implements View.OnClickListener {
	final GoldMallActivity activity;

	GoldMallCloseListener(GoldMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
