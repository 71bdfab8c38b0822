/*
 * Recolors activity.phoneLine as focus moves, using setViewBackground with R.color.white when
 * focus is gained and R.color.transparent_white10 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class RegistFocusListener implements View.OnFocusChangeListener {
    final RegistActivity activity;

    RegistFocusListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only phoneLine changes and paramView is not used, so the listener has to be attached to
        // the field that phoneLine sits under.
        if (paramBoolean)
            activity.setViewBackground(activity.phoneLine, R.color.white);
        else
            activity.setViewBackground(activity.phoneLine, R.color.transparent_white10);
    }
}
