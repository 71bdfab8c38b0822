/*
 * Handles a tap on the get-code button by checking the phone text in order: empty, then length,
 * then network, then format. Only when all checks pass does it start the SMS verification through
 * verifyPhone and grey out the button.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

/**
 * 点击发送验证码按钮事件
 *
 */
class SendCodeClickListener implements View.OnClickListener {
	FindPSWActivity activity;

	SendCodeClickListener(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneField.getText().toString();
		// Empty input and wrong length get separate toasts; a 10-digit entry, for example, shows
		// findpsw_error_length_phone.
		if (phone.length() != 0 && !phone.equals("")) {
			// 如果手机号输入正确，发送验证码
			if (phone.length() != 11) {
				activity.showToastRes(R.string.findpsw_error_length_phone);
			} else {
				// With no available network the tap does nothing and shows no message.
				if (NetworkUtil.isNetworkAvailable((Context) activity.context)) {
					// The format check and the request use the trimmed text, while the length
					// tests above use the raw text.
					if (DataCheckUtil.isValidPhone(
							activity.phoneField.getText().toString().trim())) {
						activity.verifyPhone(
								activity.phoneField.getText().toString().trim(),
								activity.region);
						activity.getCodeButton.setTextColor(activity
								.getResources()
								.getColor(R.color.hint_foreground_holo_light));
						// The button is disabled right after the request is queued, so a second
						// tap cannot queue another one.
						activity.getCodeButton.setEnabled(false);
					} else {
						activity.showToastDelayed(R.string.user_register_phone_error);
					}
				}
			}

		} else {
			activity.showToastRes(R.string.findpsw_error_empty_phone);
		}
	}
}
