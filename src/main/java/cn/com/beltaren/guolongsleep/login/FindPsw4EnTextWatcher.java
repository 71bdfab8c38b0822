/*
 * Lets FindPSW4ENActivity recheck its submit button on each edit of the email field.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邮箱输入监听：有内容时“完成”可点。
 */
class FindPsw4EnTextWatcher implements TextWatcher {
	final FindPSW4ENActivity activity;

	FindPsw4EnTextWatcher(FindPSW4ENActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The decision whether the button can be tapped is left to the activity.
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
