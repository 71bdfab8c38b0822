/*
 * Dialog button action that closes the dialog and does nothing else, so the user stays on the same
 * screen.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class DocMainDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final DocMainAcitivity activity;
	
	DocMainDialogDismissListener(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
