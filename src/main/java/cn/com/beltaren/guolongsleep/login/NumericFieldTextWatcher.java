/*
 * Any change of the weight text in PersonalDataActivity turns saving on and shows the unit label.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 体重选好后“保存”可点，并显示单位。
 */
class NumericFieldTextWatcher implements TextWatcher {
	final PersonalDataActivity activity;

	NumericFieldTextWatcher(PersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.enableSave();
		// The unit is made visible and never hidden here, even if the text becomes empty.
		activity.weightUnit.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
