/*
 * Keeps the birthday flag of UserEditActivity in step with the field and then re-evaluates the
 * save button after every edit.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 生日输入监听：为空时“保存”变灰，昵称、生日、性别都填好时可点。
 */
class BirthdayTextWatcher implements TextWatcher {
	final UserEditActivity activity;

	BirthdayTextWatcher(UserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The flag is updated before the two calls so both see the new state.
		activity.birthdayFilled = s.length() > 0;
		activity.disableSave();
		// Runs last, so what enableSave sets is the final state of the button.
		activity.enableSave();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
