/*
 * Any edit of the birthday field in PersonalDataActivity, even clearing it, turns saving on.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 生日改动后“保存”可点。
 */
class BirthdayWatcher implements TextWatcher {
	final PersonalDataActivity activity;

	BirthdayWatcher(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// No check of the text is made here.
		activity.enableSave();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
