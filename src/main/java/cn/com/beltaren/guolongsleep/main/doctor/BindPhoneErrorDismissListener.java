/*
 * Dialog button listener that closes its dialog on click and leaves the bind-phone activity and
 * its fields as they are.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class BindPhoneErrorDismissListener implements android.content.DialogInterface.OnClickListener {
    final DocBindPhoneAcitivity activity;

    BindPhoneErrorDismissListener(DocBindPhoneAcitivity docBindPhoneAcitivity) {
	this.activity = docBindPhoneAcitivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
	arg0.dismiss();
    }
}
