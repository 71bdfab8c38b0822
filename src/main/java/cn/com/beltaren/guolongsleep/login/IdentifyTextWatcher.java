/*
 * One watcher class serves two screens and reports to whichever activity it was built with.
 */
package cn.com.beltaren.guolongsleep.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入监听（注册与找回密码共用）：为空时“下一步”变灰，手机号和验证码都有效时可点。
 */
class IdentifyTextWatcher implements TextWatcher {
	/**
	 * Exactly one of these two fields is set, by the constructor used.
	 */
	FindPSWActivity findActivity;
	RegistActivity registActivity;

	IdentifyTextWatcher(FindPSWActivity activity) {
		this.findActivity = activity;
	}

	IdentifyTextWatcher(RegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean valid = s.length() > 0;
		// A null findActivity means this watcher belongs to the registration screen.
		if (findActivity != null) {
			findActivity.identifyValid = valid;
			findActivity.disableNextButton();
			// Called after disableNextButton, so its outcome is the button's final state.
			findActivity.enableNextButton();
		} else {
			registActivity.identifyValid = valid;
			registActivity.disableNextButton();
			registActivity.enableNextButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
