/*
 * Confirm button of the quit-confirmation dialog: it closes quitDialog, finishes the activity and
 * sets animType to 2, the value the other exit paths also use.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final SendPostMainActivity activity;

	QuitConfirmListener(SendPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.quitDialog.dismiss();
		activity.finish();
		activity.animType = 2;
	}
}
