/*
 * Recolors activity.identifyLine as focus moves, using setViewBackground with R.color.white when
 * focus is gained and R.color.transparent_white10 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class RegistFocusListener2 implements View.OnFocusChangeListener {
    final RegistActivity activity;

    RegistFocusListener2(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only identifyLine changes and paramView is not used, so the listener has to be attached
        // to the field that identifyLine sits under.
        if (paramBoolean)
            activity.setViewBackground(activity.identifyLine, R.color.white);
        else
            activity.setViewBackground(activity.identifyLine, R.color.transparent_white10);
    }
}
