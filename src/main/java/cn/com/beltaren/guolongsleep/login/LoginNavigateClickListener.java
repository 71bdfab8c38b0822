/*
 * Dialog button listener for Regist4ENActivity: it dismisses the dialog, unwinds the activity
 * stack to NewMainActivity, opens LoginActivity, then finishes the registration screen.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class LoginNavigateClickListener implements
		android.content.DialogInterface.OnClickListener {
	final Regist4ENActivity activity;

	LoginNavigateClickListener(Regist4ENActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance().popUntil(NewMainActivity.class);
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
		// animType is set before finish so the closing screen already holds the value 2.
		activity.animType = 2;
		activity.finish();
	}
}
