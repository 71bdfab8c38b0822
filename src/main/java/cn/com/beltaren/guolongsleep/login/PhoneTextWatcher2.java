/*
 * After each edit of the phone field, sets phoneValid only for exactly 11 characters, refreshes
 * the Next button through both helpers, and switches the get-code button's enabled state,
 * background and text colour.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.beltaren.guolongsleep.R;

/**
 * 手机号码输入监听。判定手机号为空或者位数不对时，让“下一步”按钮恢复原来的灰色。
 *
 */
class PhoneTextWatcher2 implements TextWatcher {
	FindPSWActivity activity;

	PhoneTextWatcher2(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = s.toString();
		if (phone.length() == 0 || phone.equals("")) {
			activity.phoneValid = false;
			activity.disableNextButton();
		} else {
			// Only the length is tested here; the number's format is checked by
			// DataCheckUtil.isValidPhone when the code is requested.
			if (phone.length() != 11) {
				activity.phoneValid = false;
				activity.disableNextButton();
			} else {
				activity.phoneValid = true;
			}
		}
		
		// Runs on every edit but enables Next only if identifyValid is also true, for example when
		// an 11-digit number is typed after a code was already entered.
		activity.enableNextButton();
		// The get-code button follows phoneValid alone and ignores the code field.
		if (activity.phoneValid) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(
					R.drawable.btn_text_drawable));
		} else {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_disable);
			activity.getCodeButton.setTextColor(activity.getResources().getColor(
				R.color.hint_foreground_holo_light));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
