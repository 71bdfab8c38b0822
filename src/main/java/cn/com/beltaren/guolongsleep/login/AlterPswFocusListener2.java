/*
 * Recolors activity.newLine as focus moves, using setBackgroundRes with R.color.white when focus
 * is gained and R.color.white30 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class AlterPswFocusListener2 implements View.OnFocusChangeListener {
    final AlterPSWActivity activity;

    AlterPswFocusListener2(AlterPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only newLine changes and paramView is not used, so the listener has to be attached to
        // the field that newLine sits under.
        if (paramBoolean)
            activity.setBackgroundRes(activity.newLine, R.color.white);
        else
            activity.setBackgroundRes(activity.newLine, R.color.white30);
    }
}
