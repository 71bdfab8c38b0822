/*
 * Dispatches messages for PillowTestStepThreeActivity by their what value: 1 passes arg1 to
 * handleStep, 2 shows the failure state, and 3 moves to PillowTestStepTwoActivity. Other values
 * are ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class PillowTestStepThreeHandler extends Handler {
    final PillowTestStepThreeActivity owner;
    PillowTestStepThreeHandler(PillowTestStepThreeActivity owner){ this.owner =owner; }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.handleStep(msg.arg1);
                break;

            case 2:
                owner.showTestFailure();
                break;

            case 3:
                // While AppConstants.isPaused is set, message 3 is dropped and the page stays as
                // it is.
                if (AppConstants.isPaused) break;
                Intent intent = new Intent();
                intent.setClass(owner.context, PillowTestStepTwoActivity.class);
                owner.startActivity(intent);
                owner.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                // Step two is started first, then the stack is trimmed to NewMainActivity and this
                // page finishes, which also releases its recorder and timer.
                ActivityStack.getInstance().popAllExcept(NewMainActivity.class);
                owner.finish();
                break;

            default:
                break;
        }
    }
}
