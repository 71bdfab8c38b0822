/*
 * Handles the confirm button of the phone dialog. It requests an SMS code with the two strings
 * given at construction, in that order, then greys out and disables the get-code button so no
 * second request can start while the first is pending, and closes the dialog. RegistHandler2
 * re-enables the button on error codes; after code 6000 the countdown's onFinish does.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.R;

class RegistPhoneConfirmListener implements DialogInterface.OnClickListener {
    final RegistActivity activity;
    final String countryCode;
    final String phone;

    RegistPhoneConfirmListener(RegistActivity activity, String countryCode, String phone) {
        super();
        this.activity = activity;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendVerifyCode(countryCode, phone);
        activity.getIdentifyButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
        activity.getIdentifyButton.setEnabled(false);
        dialog.dismiss();
    }
}
