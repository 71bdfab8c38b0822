/*
 * Focus listener for the phone field on the forgot-password screen: the underline below it turns
 * white while focused and textBlue2 after focus leaves.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 电话输入监听
 *
 */
class PhoneFocusListener implements View.OnFocusChangeListener {
	FindPSWActivity activity;

	PhoneFocusListener(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.setViewBackground(activity.phoneLine, R.color.white);
		} else {
			activity.setViewBackground(activity.phoneLine, R.color.textBlue2);
		}
	}

}
