/*
 * Dialog button listener whose click only closes the dialog it came from; nothing on the
 * bind-phone activity is touched.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class BindPhoneDismissListener implements android.content.DialogInterface.OnClickListener {
    final DocBindPhoneAcitivity activity;

    BindPhoneDismissListener(DocBindPhoneAcitivity docBindPhoneAcitivity) {
	this.activity = docBindPhoneAcitivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
	arg0.dismiss();
    }
}
