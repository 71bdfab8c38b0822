/*
 * Sets animType to 2 before calling finish, so that value is in place while the activation screen
 * closes.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

/**
 * Back button of the activation screen.
 */
class ActivateTitleBackListener implements View.OnClickListener {
    final MonitorActivatePillow activity;

    ActivateTitleBackListener(MonitorActivatePillow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
