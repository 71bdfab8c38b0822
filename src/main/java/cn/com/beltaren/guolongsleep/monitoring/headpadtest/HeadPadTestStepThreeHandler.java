/*
 * Dispatches messages for the test page on the thread of the looper it was created on, which is
 * the main thread, since onCreate creates it. what = 1 passes arg1 to handleStage, what = 2
 * reports a timeout, and what = 3 leaves the test for the step two page.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class HeadPadTestStepThreeHandler extends Handler {
    final HeadPadTestStepThreeActivity activity;

    HeadPadTestStepThreeHandler(HeadPadTestStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                int stage = msg.arg1;
                activity.handleStage(stage);
            }
            break;
            case 2: {
                // 超时
                activity.showTestFailure();
            }
            break;
            case 3: {
                // While isPaused is set, message 3 is dropped and the test page stays open.
                if (AppConstants.isPaused) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity.context, HeadPadTestStepTwoActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.in_righttoleft, R.anim.out_righttoleft);
                // After step two starts, the stack is cleared back to NewMainActivity and this
                // page is finished, so its finish() override stops the tester and the timer.
                ActivityStack.getInstance().popUntil(NewMainActivity.class);
                activity.finish();
            }
            break;
        }
    }
}
