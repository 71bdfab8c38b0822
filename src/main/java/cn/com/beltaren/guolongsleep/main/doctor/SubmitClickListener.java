/*
 * Checks the bind-phone form on click and, when every check passes, hands the trimmed phone and
 * the numeric code to activity.requestVerifyCode; each failed check shows one toast instead.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class SubmitClickListener implements View.OnClickListener {
    final DocBindPhoneAcitivity activity;

    SubmitClickListener(final DocBindPhoneAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.phoneNumber = this.activity.phoneEdit.getText().toString().trim();
        final String string = this.activity.codeEdit.getText().toString();
        if (this.activity.phoneNumber.length() != 0 && !this.activity.phoneNumber.equals("")) {
            // Exactly 11 characters are required after trimming; whether they are digits is not
            // checked here.
            if (this.activity.phoneNumber.length() != 11) {
                this.activity.showToastRes(R.string.findpsw_error_length_phone);
            } else if (string.length() != 0 && !string.equals("")) {
                try {
                    // The code is parsed as an int and kept in retryCount. It is not trimmed, so
                    // input such as "12a4" or " 1234" throws and shows the unknown-code toast, as
                    // does any exception from requestVerifyCode.
                    this.activity.retryCount = Integer.valueOf(this.activity.codeEdit.getText().toString());
                    this.activity.requestVerifyCode(this.activity.phoneNumber, this.activity.retryCount);
                } catch (Exception ex) {
                    this.activity.showToastRes(R.string.findpsw_error_unknow_identify);
                    ex.printStackTrace();
                }
            } else {
                this.activity.showToastRes(R.string.findpsw_error_empty_identify);
            }
        } else {
            this.activity.showToastRes(R.string.findpsw_error_empty_phone);
        }
    }
}
