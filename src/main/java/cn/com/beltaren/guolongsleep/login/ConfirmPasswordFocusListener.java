package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Highlights the confirm-password underline in white while the field has focus, and dims it when focus is
 * lost.
 */
class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final SetPassWordActivity activity;

    ConfirmPasswordFocusListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // White while focused, transparent_white10 otherwise; insureLine is the confirm field's
        // underline.
        SetPassWordActivity.updateLineBackground(this.activity, this.activity.insureLine,
                hasFocus ? R.color.white : R.color.transparent_white10);
    }
}
