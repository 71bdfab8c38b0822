/*
 * Handles a tap on an answer row of a SleepTestContentActivity list: it stores the option value
 * for the current step, then moves on to the next step or to the result.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;
import android.widget.AdapterView;

class AnswerClickListener implements AdapterView.OnItemClickListener {
	final SleepTestContentActivity activity;
	AnswerClickListener(SleepTestContentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		try
		{
			// the list has a header row, so the answer index is position - 1
			activity.answers[activity.currentStep]=activity.optionValues[position-1];
			// The check compares currentStep with the question count itself, not the count minus
			// one, to decide when to show the result.
			if(activity.currentStep==activity.questions.length)
			{
				activity.showResult();
			}
			else
			{
				activity.showStep(activity.currentStep + 1);
			}
		}
		catch(Exception e)
		{
			// Any exception, such as an index out of range, is printed and swallowed, so the
			// screen stays on the same step.
			e.printStackTrace();
		}
		
	}
}
