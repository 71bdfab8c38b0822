/*
 * Dialog button listener whose click just closes the dialog, leaving the bind-phone screen and its
 * state untouched.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class BindPhoneCancelListener implements android.content.DialogInterface.OnClickListener {
    final DocBindPhoneAcitivity activity;

    BindPhoneCancelListener(DocBindPhoneAcitivity docBindPhoneAcitivity) {
	this.activity = docBindPhoneAcitivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
	arg0.dismiss();
    }
}
