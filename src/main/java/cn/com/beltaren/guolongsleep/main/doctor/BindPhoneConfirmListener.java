/*
 * Positive button of the bind-phone dialog: submits the phone and code captured at construction
 * through the activity, then closes the dialog.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.R;

class BindPhoneConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DocBindPhoneAcitivity activity;
    final String phone;
    final String code;

    BindPhoneConfirmListener(DocBindPhoneAcitivity docBindPhoneAcitivity, String phone, String code) {
	this.activity = docBindPhoneAcitivity;
	this.phone = phone;
	this.code = code;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
	activity.submitBindPhone(phone, code);
	// After submitting, the get-code button is shown in the hint colour and disabled.
	activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
	activity.getCodeButton.setEnabled(false);
	arg0.dismiss();
    }
}
