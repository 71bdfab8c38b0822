/*
 * Opens SetPSWActivity's exit dialog on click through showExitDialog; this listener does not
 * finish the activity itself.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class SetPswClickListener implements View.OnClickListener {
    SetPswClickListener(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.showExitDialog();
    }
}
