/*
 * Routes step-three messages to the activity on the thread of its Looper. what 1 passes arg1 to
 * onStepProgress, and 2 shows the failure screen. what 3, only while AppConstants.isLoaded is
 * false, opens step two, pops ActivityStack to NewMainActivity and finishes step three. Other
 * values are ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

final class StepThreeHandler extends Handler {

	final BlePillowTestStepThreeActivity activity;

	StepThreeHandler(BlePillowTestStepThreeActivity testStepThreeActivity) {
		this.activity = testStepThreeActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://测试结果，三步测试
			int stepCode = msg.arg1;
			activity.onStepProgress(stepCode);
			break;
		case 2:
			activity.showTestFailure();
			break;
		case 3:
	
			if (!AppConstants.isLoaded) {
				Intent it = new Intent();
				it.setClass(activity.context,BlePillowTestStepTwoActivity.class);

				activity.startActivity(it);
				activity.overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
				
				ActivityStack.getInstance().popUntil(NewMainActivity.class);
				activity.finish();
			}
			break;

		default:
			break;
		}
	}
}
