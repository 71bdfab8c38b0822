/*
 * Runs on the timer thread and posts message 1 to the button's handler, which does the text update
 * on its own thread.
 */
package cn.com.beltaren.guolongsleep.main.util.sms;

import android.util.Log;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final TimeButton button;
    CountdownTask(TimeButton timeButton) {
        this.button = timeButton;
    }
    @Override
    public void run() {
        Log.e("tester", "" + button.remainingTime / 1000);
        button.countdownHandler.sendEmptyMessage(1);
    }

}
