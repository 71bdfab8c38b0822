/*
 * Calls showExitDialog on the new-password screen whenever the attached view is tapped.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class NewPswClickListener implements
        View.OnClickListener {

    final NewPSWActivity activity;

    NewPswClickListener(NewPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.showExitDialog();
    }
}
