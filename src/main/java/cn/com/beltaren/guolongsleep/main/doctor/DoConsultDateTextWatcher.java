package cn.com.beltaren.guolongsleep.main.doctor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the consultation form when the birth date changes: submit is enabled only when all is filled.
 */
class DoConsultDateTextWatcher implements TextWatcher {

	final DoConsultAcitivity activity;

	DoConsultDateTextWatcher(DoConsultAcitivity activity) {
		this.activity = activity;
	}

	/**
	 * Any change to the date re-runs the whole form check.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
