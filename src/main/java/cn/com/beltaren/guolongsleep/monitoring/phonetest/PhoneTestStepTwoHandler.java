/*
 * Passes detector messages to PhoneTestStepTwo. Only what == 1 calls advanceStep, and any other
 * value is ignored. It is built in initHandler, so it handles messages on that thread's looper.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.os.Handler;
import android.os.Message;

class PhoneTestStepTwoHandler extends Handler {
    final PhoneTestStepTwo owner;
    PhoneTestStepTwoHandler(PhoneTestStepTwo owner) {
        this.owner =owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.advanceStep();
        }
    }
}
