/*
 * Recolors activity.usernameLine as focus moves, using setViewBackground with R.color.white when
 * focus is gained and R.color.white30 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class LoginPhoneFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only usernameLine changes and paramView is not used, so the listener has to be attached
        // to the field that usernameLine sits under.
        if (paramBoolean)
            activity.setViewBackground(activity.usernameLine, R.color.white);
        else
            activity.setViewBackground(activity.usernameLine, R.color.white30);
    }
}
