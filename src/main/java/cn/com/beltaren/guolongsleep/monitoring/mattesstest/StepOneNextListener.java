/*
 * Handles the step-one next button by opening the next activity with a right-to-left slide;
 * AppConstants.isPaused decides which activity that is.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class StepOneNextListener implements View.OnClickListener
	{
		final MattessTestStepOneActivity activity;

		StepOneNextListener(MattessTestStepOneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			// When isPaused is true, guide page two is skipped and the test page opens directly.
			boolean isPause = AppConstants.isPaused;
			if(isPause)
			{
				intent.setClass(activity.context, MattessTestStepThreeActivity.class);
			}else
			{
				intent.setClass(activity.context, MattessTestStepTwoActivity.class);
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}
	}
