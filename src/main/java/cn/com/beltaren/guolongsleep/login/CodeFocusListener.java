/*
 * Focus listener for the verification-code field on the forgot-password screen: the underline
 * below that field turns white while it has focus and textBlue2 once focus leaves.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 验证码输入监听器
 *
 */
class CodeFocusListener implements View.OnFocusChangeListener {
	FindPSWActivity activity;

	CodeFocusListener(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.setViewBackground(activity.identifyLine, R.color.white);
		} else {
			activity.setViewBackground(activity.identifyLine, R.color.textBlue2);
		}
	}
}
