/*
 * Records the tapped list row as the answer to the activity's current question and stores the
 * answer map in its step record. It then either moves to the next question or, after the last one,
 * opens ShowResultActivity with the computed total score.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.QuestionAnswer;

class DoSelectItemClickListener implements AdapterView.OnItemClickListener {
	final DoSelectActivity activity;

	DoSelectItemClickListener(DoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QuestionAnswer answer = new QuestionAnswer();
		// The same number is stored as both choice and value, one less than the row position. For
		// example, position 3 stores 2.
		answer.setChoice(position - 1);
		answer.setValue(position - 1);
		this.activity.answers.put(this.activity.currentStep, answer);
		this.activity.step.setAnswers(this.activity.answers);

		// 是否当前这道题做好了
		if (this.activity.step.getAnswers().get(this.activity.currentStep) != null) {
			// 是否做完了所有的题
			if (this.activity.currentStep < 17) {
				// Steps run from 0 to 17, so 18 questions. Only a tap at step 17 or above takes
				// the branch that opens the result screen.
				this.activity.currentStep++;
				// 需要更新 step 表
				this.activity.step.setCurrentStep(this.activity.currentStep);
				this.activity.showStep(this.activity.currentStep);
			} else {
				// 显示评估说明
				Intent intent = new Intent(this.activity, ShowResultActivity.class);
				// The return value of computeTotalScore is passed on as the result extra.
				intent.putExtra("result", this.activity.computeTotalScore());
				// This extra carries the string resource id as an int, not the text itself.
				intent.putExtra("name", R.string.test_title3);
				this.activity.startActivity(intent);
			}
		} else {
			Toast.makeText(this.activity, R.string.toast_msg_has_no_choose_item, Toast.LENGTH_LONG).show();
		}
	}
}
