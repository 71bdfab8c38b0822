/*
 * Handles the step-one back arrow: sets animType to 2 on the page and then finishes it.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.view.View;

class StepOneBackListener implements View.OnClickListener
	{
		final MattessTestStepOneActivity activity;

		StepOneBackListener(MattessTestStepOneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.animType = 2;
			activity.finish();
		}
	}
