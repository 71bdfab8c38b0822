/*
 * Tracks whether the login username field has text and re-evaluates the login button after each
 * edit.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户名输入监听：为空时登录按钮变灰，两项都已输入时可点。
 */
class LoginUsernameWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginUsernameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Set before the button calls so both read the new value.
		activity.usernameFilled = s.length() > 0;
		activity.disableLoginButton();
		// Runs last, so whatever it sets is the final state of the button.
		activity.enableLoginButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
