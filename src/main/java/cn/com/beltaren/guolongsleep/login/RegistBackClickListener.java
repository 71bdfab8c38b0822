/*
 * Closes the registration screen on a back tap, setting animType to 2 before finish().
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class RegistBackClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistBackClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.animType = 2;
        activity.finish();
    }
}
