/*
 * Highlights SetPSWActivity's pswLine while its field has focus, using the same white and
 * transparent_white10 colors through updateLineBackground as the confirmation line listener.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class SetPswFocusListener implements View.OnFocusChangeListener {
    SetPswFocusListener(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            SetPSWActivity.updateLineBackground(this.activity, this.activity.pswLine, R.color.white);
        } else {
            SetPSWActivity.updateLineBackground(this.activity, this.activity.pswLine, R.color.transparent_white10);
        }
    }
}
