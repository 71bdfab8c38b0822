/*
 * Highlights SetPSWActivity's insureLine while its field has focus, passing white on focus gain
 * and transparent_white10 on loss to SetPSWActivity.updateLineBackground.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class SetPswConfirmFocusListener implements View.OnFocusChangeListener {
    SetPswConfirmFocusListener(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            SetPSWActivity.updateLineBackground(this.activity, this.activity.insureLine, R.color.white);
        } else {
            SetPSWActivity.updateLineBackground(this.activity, this.activity.insureLine, R.color.transparent_white10);
        }
    }
}
