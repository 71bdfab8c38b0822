/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener{
	final RegistActivity activity;
	
	DismissDialogListener2(RegistActivity activity){
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
