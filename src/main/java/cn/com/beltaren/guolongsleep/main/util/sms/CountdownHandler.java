/*
 * Advances a TimeButton's countdown once per message, showing the whole seconds left and restoring
 * the button when time runs out.
 */
package cn.com.beltaren.guolongsleep.main.util.sms;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final TimeButton button;
    CountdownHandler(TimeButton timeButton) {
        this.button = timeButton;
    }

    @Override
    public void handleMessage(Message msg) {
        button.setText(button.remainingTime / 1000 + button.countdownText);
        button.remainingTime -= 1000;
        // Starting at 3000 the texts 3, 2, 1 and 0 are shown, and the fourth message drops the
        // time below zero and restores the button.
        if (button.remainingTime < 0) {
            button.setEnabled(true);
            button.setText(button.originalText);
            button.clearTimer();
        }
    }
}
