/*
 * Closes the password-change screen when its back control is tapped, setting animType to 2 before
 * calling finish().
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class AlterPswBackClickListener implements View.OnClickListener {
    final AlterPSWActivity activity;

    AlterPswBackClickListener(AlterPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
