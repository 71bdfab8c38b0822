/*
 * Highlights NewPSWActivity's insureLine while its field has focus, passing white on focus gain
 * and transparent_white10 on focus loss to NewPSWActivity.setLineColor.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class NewPswConfirmFocusListener implements View.OnFocusChangeListener {
    NewPswConfirmFocusListener(NewPSWActivity newPSWActivity) {
        this.activity = newPSWActivity;
    }

    final NewPSWActivity activity;

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            NewPSWActivity.setLineColor(this.activity, this.activity.insureLine, R.color.white);
        } else {
            NewPSWActivity.setLineColor(this.activity, this.activity.insureLine, R.color.transparent_white10);
        }
    }
}
