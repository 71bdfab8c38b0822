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
			activity.answers[activity.currentIndex]=activity.optionValues[position-1];
			// The check runs against the index before it advances, so the result shows only after
			// the question at index questions.length is answered.
			if(activity.currentIndex==activity.questions.length)
			{
				activity.showResult();
			}
			else
			{
				activity.showQuestion(activity.currentIndex + 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
