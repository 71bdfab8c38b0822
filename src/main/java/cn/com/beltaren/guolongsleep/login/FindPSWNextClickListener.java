/*
 * Checks the phone and code fields in order and only then asks FindPSWActivity to verify the code.
 * Each failed check shows its own toast and stops there.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 下一步：手机号和验证码都填好后校验验证码
 */
class FindPSWNextClickListener implements View.OnClickListener {
	final FindPSWActivity activity;

	FindPSWNextClickListener(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneField.getText().toString().trim();
		String code = activity.identifyField.getText().toString().trim();
		if (phone.length() == 0) {
			activity.showToastRes(R.string.findpsw_error_empty_phone);
		} else if (phone.length() != 11) {
			activity.showToastRes(R.string.findpsw_error_length_phone);
		} else if (code.length() == 0) {
			activity.showToastRes(R.string.findpsw_error_empty_identify);
		} else {
			try {
				// The code is sent as an int, so "012345" goes as 12345.
				activity.requestCode(phone, Integer.parseInt(code));
			} catch (NumberFormatException e) {
				// Text that is not an int, such as "12a4" or a value beyond int range, gets the
				// unknown-code toast.
				activity.showToastRes(R.string.findpsw_error_unknow_identify);
			}
		}
	}
}
