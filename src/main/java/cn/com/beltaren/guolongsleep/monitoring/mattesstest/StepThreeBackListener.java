/*
 * Handles the test page's back arrow: it sets animType to 2 and then calls finish, which also
 * stops the tester and timer.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.view.View;

class StepThreeBackListener implements View.OnClickListener
	{
		final MattessTestStepThreeActivity activity;

		StepThreeBackListener(MattessTestStepThreeActivity activity)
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
