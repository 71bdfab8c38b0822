/*
 * Turns messages for the test page into calls on it. Message 1 passes arg1 to handleStep, message
 * 2 shows the failure panel, and message 3 leaves for guide page two. Other what values are
 * ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class StepThreeHandler extends Handler
	{
		final MattessTestStepThreeActivity activity;

		StepThreeHandler(MattessTestStepThreeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			switch(what)
			{
			case 1:/* 处理检测结果 */
				int step = msg.arg1;
				activity.handleStep(step);
				break;
			case 2:/* 检测失败提示 */
				activity.showTestFailure();
				break;
			case 3:/* 跳转到指导步骤二 */
				// When isPaused is true, message 3 is dropped and the page stays. Otherwise step
				// two opens, the stack is popped to NewMainActivity, and this page finishes.
				boolean isPause = AppConstants.isPaused;
				if(!isPause)
				{
					Intent intent = new Intent();
					intent.setClass(activity.context, MattessTestStepTwoActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
					ActivityStack.getInstance().popUntil(NewMainActivity.class);
					activity.finish();
				}
				break;
			}
		}
	}
