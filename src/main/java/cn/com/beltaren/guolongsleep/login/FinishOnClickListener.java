/*
 * Click listener that closes the given LoginActivity by calling finish, whichever view was
 * clicked.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final LoginActivity activity;

	FinishOnClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
