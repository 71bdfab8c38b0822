/*
 * Closes the sleep remark screen, setting animType to 2 first so the value is in place when it
 * finishes.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class SleepRemarkCloseListener implements View.OnClickListener {
    final SleepRemarkActivity activity;

    SleepRemarkCloseListener(SleepRemarkActivity sra) {
        activity = sra;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
