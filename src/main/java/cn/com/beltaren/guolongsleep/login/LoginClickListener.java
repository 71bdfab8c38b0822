/*
 * Runs LoginActivity.attemptLogin on a click of the login button, which checks both fields and
 * then starts account login.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(final LoginActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View v) {
		activity.attemptLogin();
	}
}
