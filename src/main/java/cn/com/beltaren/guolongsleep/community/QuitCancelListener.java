/*
 * Cancel button of the quit-confirmation dialog: it closes the activity's quitDialog and keeps the
 * editor open with the draft as typed.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener{
	
	final SendPostMainActivity activity;

	QuitCancelListener(SendPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.quitDialog.dismiss();
	}
}
