/*
 * Dialog button handler for the set-password screen: it dismisses the dialog, pops the activity
 * stack back to NewMainActivity, starts LoginActivity, and then finishes the set-password screen
 * with animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	SetPassWordActivity activity;

	LoginRedirectListener(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance()
				.popUntil(NewMainActivity.class);
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
		activity.animType = 2;
		activity.finish();
	}
}
