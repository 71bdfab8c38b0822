/*
 * Dialog button listener that only closes the dialog that was clicked, leaving the activity and
 * its state as they are.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final CommentsReplyActivity activity;

	DismissDialogListener(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
