/*
 * Close button handler that finishes SleepModeActivity.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class SleepModeCloseListener implements View.OnClickListener {
    final SleepModeActivity activity;

    SleepModeCloseListener(SleepModeActivity ai) {
        activity = ai;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
