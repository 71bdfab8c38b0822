/*
 * Re-checks the phone field after each edit and switches the get-code button between its enabled
 * and disabled styles. A number counts as valid only when it is exactly 11 characters long. Digits
 * are not checked here; DataCheckUtil.isValidPhone does that on click.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.beltaren.guolongsleep.R;

/**
 * 文本变化监听器，主要是用来检测手机号码的输入是否合法
 * 
 * 
 */
class BindPhoneTextWatcher implements TextWatcher {
	
	final DocBindPhoneAcitivity activity;
	
	BindPhoneTextWatcher(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phoneNumber = s.toString();

		// An empty field and any length other than 11 take the same path: for example, 10 or 12
		// characters leave phoneValid false and the button disabled.
		if (phoneNumber.length() == 0 || phoneNumber.equals(""))
		{
			activity.phoneValid = false;
			activity.disableNextButton();
		}
		else if(phoneNumber.length() != 11)
		{
			activity.phoneValid = false;
			activity.disableNextButton();
		}
		else
		{
			activity.phoneValid = true;
		}
		
		activity.enableNextButton();

		if (activity.phoneValid) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
		} else {
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_disable);
			activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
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
