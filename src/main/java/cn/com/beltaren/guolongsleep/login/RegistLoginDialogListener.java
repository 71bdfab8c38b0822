/*
 * Dialog button listener that opens the login screen, dismisses the dialog, sets the registration
 * activity's animType to 2 and then finishes that activity.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

class RegistLoginDialogListener implements DialogInterface.OnClickListener{
	final RegistActivity activity;
	
	RegistLoginDialogListener(RegistActivity activity){
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
		activity.animType=2;
		activity.finish();
	}

}
