/*
 * Saves the option matching the clicked view as the current step's answer. It then shows the next
 * step, or the result after the last question.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.view.View;

class SleepDisordersTestOptionListener1 implements View.OnClickListener {
	final SleepDisordersTestActivity activity;

	SleepDisordersTestOptionListener1(SleepDisordersTestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// the clicked view's id is the index of the chosen option
		int i = v.getId();
		// Steps are 1-based, so step 3 writes answers[2]. When the step equals the question count,
		// the result is shown instead.
		this.activity.answers[this.activity.currentStep - 1] = this.activity.options[i];
		if (this.activity.currentStep == this.activity.questions.length) {
			this.activity.showResult();
		} else {
			this.activity.showStep(this.activity.currentStep + 1);
		}
	}
}
