/*
 * Keeps the set-password screen's validity flags in step with the password field. After each edit
 * it compares the new password with the confirmation text, clears pswValid and greys Finish when
 * it is empty or different, sets both flags on a match, and then calls updateButtonEnabled.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {
	SetPassWordActivity activity;

	PasswordWatcher(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password = s.toString();
		String passwordInsure = activity.insureInput.getText().toString();
		if (password.length() == 0 || password.equals("")) {
			// 密码不合法
			activity.pswValid = false;
			activity.disableFinishButton();
		} else {
			if (!password.equals(passwordInsure)) {
				activity.pswValid = false;
				activity.disableFinishButton();
			} else if (password.equals(passwordInsure)) {
				activity.pswValid = true;
				// insureValid is set as well, since a password that now matches makes the existing
				// confirmation valid again.
				activity.insureValid = true;
			} else {
				activity.pswValid = true;
			}
		}
		activity.updateButtonEnabled();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
