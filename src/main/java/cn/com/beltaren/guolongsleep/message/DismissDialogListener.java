/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; the stored
 * activity reference is not read here.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final PrivateLetterActivity activity;
	
	DismissDialogListener(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
	}

}
