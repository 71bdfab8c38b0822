/*
 * Toggle button handler that flips toggleOn, then queues message 1001 so SleepModeHandler applies
 * it.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class SleepModeToggleListener implements View.OnClickListener {
    final SleepModeActivity activity;

    SleepModeToggleListener(SleepModeActivity ai) {
        activity = ai;
    }

    @Override
    public void onClick(View v) {
        // Flipped before sending, so the handler applies the new value when it runs.
        activity.toggleOn = !activity.toggleOn;
        activity.messageHandler.sendEmptyMessage(1001);
    }
}
