/*
 * Skip button handler for the loading screen: it stops the countdown, drops every pending message
 * and callback on the activity's handler, then opens the next screen or the ad screen depending on
 * a stored preference.
 */
package cn.com.beltaren.guolongsleep;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class SkipClickListener implements View.OnClickListener {
    final NewLoadingADActivity activity;

    SkipClickListener(NewLoadingADActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.stopCountdown();
        // Passing null removes all queued messages and callbacks, so nothing already scheduled on
        // that handler fires after the user skipped.
        this.activity.handler.removeCallbacksAndMessages(null);
        // Value 1 opens the ad screen; 0 and any other value fall through to the next screen.
        switch (AppPreferences.getAdHoriOpenType(this.activity.context)) {
            case 0:
                this.activity.openNextScreen();
                return;
            case 1:
                this.activity.openAdScreen();
                return;
            default:
                this.activity.openNextScreen();
                return;
        }
    }
}
