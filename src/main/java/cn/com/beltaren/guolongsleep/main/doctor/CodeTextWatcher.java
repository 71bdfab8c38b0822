package cn.com.beltaren.guolongsleep.main.doctor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the verification code valid once something is typed, and updates the submit button.
 */
class CodeTextWatcher implements TextWatcher {

	final DocBindPhoneAcitivity activity;

	CodeTextWatcher(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}

	/**
	 * Disabled first, so the button stays off unless enableNextButton finds everything valid.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.codeValid = s.length() > 0;
		activity.disableNextButton();
		activity.enableNextButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
