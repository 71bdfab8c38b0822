/*
 * Decides what the test page's single button does by comparing its current label with the grade
 * and retry strings.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

class StepThreeButtonListener implements View.OnClickListener
	{
		final MattessTestStepThreeActivity activity;

		StepThreeButtonListener(MattessTestStepThreeActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			String actionText = activity.actionButton.getText().toString();
			// showSuccess sets the grade label and showTestFailure sets the retry label; with any
			// other label, a click does nothing.
			if(actionText.equals(activity.getString(R.string.btn_grade)))
			{
				ActivityStack.getInstance().popUntil(NewMainActivity.class);
				activity.finish();
			}else if(actionText.equals(activity.getString(R.string.btn_retry)))
			{
				activity.restartTest();
			}
		}
	}
