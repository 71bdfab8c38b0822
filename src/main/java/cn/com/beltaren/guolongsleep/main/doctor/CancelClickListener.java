/*
 * Closes the bind-phone activity on click, setting its animType to 2 first so the value is already
 * set while finish runs.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DocBindPhoneAcitivity activity;

    CancelClickListener(final DocBindPhoneAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.animType = 2;
        this.activity.finish();
    }
}
