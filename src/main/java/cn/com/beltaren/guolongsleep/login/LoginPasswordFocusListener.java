/*
 * Recolors activity.passwordLine as focus moves, using setViewBackground with R.color.white when
 * focus is gained and R.color.white30 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only passwordLine changes and paramView is not used, so the listener has to be attached
        // to the field that passwordLine sits under.
        if (paramBoolean)
            activity.setViewBackground(activity.passwordLine, R.color.white);
        else
            activity.setViewBackground(activity.passwordLine, R.color.white30);
    }
}
