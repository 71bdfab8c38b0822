/*
 * Routes message codes to step three. Message 1 advances the indicator given in arg1 and message 2
 * shows the failure state. Message 3, only when AppConstants.isPaused is false, opens step two,
 * pops the stack back to NewMainActivity and finishes step three. Other codes are ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class StepThreeHandler extends Handler {

	private final HeadBandTestStepThreeActivity activity;

	StepThreeHandler(HeadBandTestStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.onSignStep(msg.arg1);
				break;

			case 2:
				activity.showTestFailure();
				break;

			case 3:
				// When paused, message 3 is dropped and the test keeps running.
				if (!AppConstants.isPaused) {
					Intent intent = new Intent();
					intent.setClass(activity.context, HeadBandTestStepTwoActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
					// Step two is started first, then older screens are popped back to the main
					// screen, and this one finishes last.
					ActivityStack.getInstance().popUntil(NewMainActivity.class);
					activity.finish();
				}
				break;
		}
	}

}
