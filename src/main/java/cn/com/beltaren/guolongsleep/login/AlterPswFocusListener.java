/*
 * Recolors activity.oldLine as focus moves, using setBackgroundRes with R.color.white when focus
 * is gained and R.color.white30 when it is lost.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class AlterPswFocusListener implements View.OnFocusChangeListener {
    final AlterPSWActivity activity;

    AlterPswFocusListener(AlterPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only oldLine changes and paramView is not used, so the listener has to be attached to
        // the field that oldLine sits under.
        if (paramBoolean)
            activity.setBackgroundRes(activity.oldLine, R.color.white);
        else
            activity.setBackgroundRes(activity.oldLine, R.color.white30);
    }
}
