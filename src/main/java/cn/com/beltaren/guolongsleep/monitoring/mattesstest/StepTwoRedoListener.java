/*
 * Handles the step-two redo button and mirrors StepOneNextListener: the test page opens only while
 * AppConstants.isPaused is true.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class StepTwoRedoListener implements View.OnClickListener
	{
		final MattessTestStepTwoActivity activity;

		StepTwoRedoListener(MattessTestStepTwoActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			boolean isPause = AppConstants.isPaused;
			if(isPause)
			{
				Intent intent = new Intent();
				intent.setClass(activity.context, MattessTestStepThreeActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			}else
			{
				// Otherwise the page stays and a toast shows the step-two content string, so the
				// user can press redo again later.
				ToastUtil.show(activity.context, R.string.headpadtest_steptwo_content);
			}
		}
	}
