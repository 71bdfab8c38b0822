/*
 * Handles message 1001, sent by SleepModeToggleListener, by applying the activity's current
 * toggleOn value; other codes are ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

class SleepModeHandler extends Handler {
    final SleepModeActivity activity;

    SleepModeHandler(SleepModeActivity ai) {
        activity = ai;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1001:
                activity.applySleepModeToggle(activity.toggleOn);
                break;
        }
    }
}
