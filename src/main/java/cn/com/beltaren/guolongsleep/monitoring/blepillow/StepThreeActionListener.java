/*
 * The button on step three acts on its current label. btn_grade, set by showSuccess, pops
 * ActivityStack back to NewMainActivity and finishes the screen. btn_retry, set by
 * showTestFailure, calls restartTest, and any other label does nothing.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;

final class StepThreeActionListener implements android.view.View.OnClickListener {

	final BlePillowTestStepThreeActivity activity;

	StepThreeActionListener(BlePillowTestStepThreeActivity testStepThreeActivity) {
		this.activity = testStepThreeActivity;
	}

	@Override
	public void onClick(View view) {
		final String actionString = activity.actionButton.getText().toString();
	   	if(actionString.equals(activity.getString(R.string.btn_grade))){
	   		ActivityStack.getInstance().popUntil(NewMainActivity.class);
	   		activity.finish();
	   	}else  if(actionString.equals(activity.getString(R.string.btn_retry))){
	   		activity.restartTest();
	   	}	
	}


}
