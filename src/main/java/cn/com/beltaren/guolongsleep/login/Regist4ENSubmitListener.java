/*
 * Checks the email registration form and, once every check passes, asks Regist4ENActivity to
 * register. Checks run in order, and the first failure shows its toast and stops: the two
 * passwords must match, the email must be valid, and the password must pass isValidPassword with
 * bounds 6 and 30.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;

class Regist4ENSubmitListener implements View.OnClickListener {

	final Regist4ENActivity activity;

	Regist4ENSubmitListener(Regist4ENActivity regactrivity) {
		this.activity = regactrivity;
	}

	@Override
	public void onClick(View v) {
		final String email = activity.emailInput.getText().toString().trim();
		final String password = activity.passwordInput.getText().toString()
				.trim();
		final String rePassword = activity.passwordConfirmInput.getText()
				.toString().trim();

		if (!password.equals(rePassword)) {
			activity.showToastRes(R.string.newpsw_error_not_same_psw);
			return;
		}
		if (!DataCheckUtil.isValidEmail(email)) {
			activity.showToastRes(R.string.user_error_regist_email_error);
			return;
		}
		if (!DataCheckUtil.isValidPassword(password, 6, 30)) {
			activity.showToastRes(R.string.user_error_password_combination_error);
			return;
		}
		if (!DataCheckUtil.isValidPassword(rePassword, 6, 30)) {
			activity.showToastRes(R.string.user_error_password_combination_error);
			return;
		}
		// pendingEmail holds the IP address that FetchIpThread stored, so it is passed as the ip
		// argument.
		activity.registerAccount(email, password, activity.pendingEmail);

	}

}
