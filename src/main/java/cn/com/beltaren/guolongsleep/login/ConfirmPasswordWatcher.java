/*
 * Keeps the set-password screen's two validity flags in step with the confirm-password field.
 * After each edit it reads the password field too, clears insureValid and disables Finish when the
 * confirmation is empty or different, and sets both flags on a match. It then calls
 * updateButtonEnabled on every path, so the button always follows the flags.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPasswordWatcher implements TextWatcher {
	SetPassWordActivity activity;
	
	ConfirmPasswordWatcher(SetPassWordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String passwordInsure = s.toString();
		String password = activity.pswInput.getText().toString();
		if (passwordInsure.length() == 0 || passwordInsure.equals("")) {
			// 密码不合法
			activity.insureValid = false;
			activity.disableFinishButton();
		}
		
		// Only a non-empty confirm field is compared, so two empty fields never enable Finish
		// (PasswordWatcher marks an empty password invalid).
		else if (!password.equals(passwordInsure)) {
			activity.insureValid = false;
			activity.disableFinishButton();
		} else if (password.equals(passwordInsure)) {
			// A match also sets pswValid, because PasswordWatcher clears that flag while the two
			// fields differ and would not run again when only this field changes.
			activity.pswValid = true;
			activity.insureValid = true;
		} else {
			activity.insureValid = true;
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
