package cn.com.beltaren.guolongsleep.testing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * The sleep disorders self-test: one symptom a step (R.array.sleep_disorders_questions), answered
 * with one of R.array.sleep_disorders_options (have it, can't tell, don't have it). The result lists
 * the symptoms under the answer given to each.
 */
public class SleepDisordersTestActivity extends BaseActivity {
	String[] questions;
	String[] options;
	/** The option chosen at each step, by step - 1. */
	String[] answers;
	/** The step shown, 1 to questions.length. */
	int currentStep;
	private TextView stepText;
	private TextView questionText;
	private LinearLayout optionLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_disorders_test);
		questions = getResources().getStringArray(R.array.sleep_disorders_questions);
		options = getResources().getStringArray(R.array.sleep_disorders_options);
		// One slot per question. A null slot means the step is unanswered; no option equals null,
		// so no mark shows checked for it.
		answers = new String[questions.length];
		stepText = (TextView) findViewById(R.id.sleep_disorders_test_step);
		questionText = (TextView) findViewById(R.id.sleep_disorders_test_question);
		optionLayout = (LinearLayout) findViewById(R.id.sleep_disorders_test_options);
		TitleBarHelper.setTitle(this, R.string.test_title);
		TitleBarHelper.getActionButton(this).setOnClickListener(new SleepDisordersTestBackListener(this));
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new SleepDisordersTestPrevListener(this));
		showStep(1);
	}

	/**
	 * One row per option: its mark (checked for the answer given before) and its text; both carry the
	 * option's index as id, which the option listeners read.
	 */
	void showStep(int step) {
		currentStep = step;
		stepText.setText(step + "/" + questions.length);
		questionText.setText(questions[step - 1]);
		// The previous step's rows are cleared first, or each step would add its options below the
		// last ones.
		optionLayout.removeAllViews();
		for (int i = 0; i < options.length; i++) {
			LinearLayout row = new LinearLayout(this);
			ImageView mark = new ImageView(this);
			mark.setId(i);
			mark.setImageResource(options[i].equals(answers[step - 1]) ? android.R.drawable.radiobutton_on_background
					: android.R.drawable.radiobutton_off_background);
			mark.setOnClickListener(new SleepDisordersTestOptionListener2(this));
			TextView text = new TextView(this);
			text.setId(i);
			text.setText(options[i]);
			text.setOnClickListener(new SleepDisordersTestOptionListener1(this));
			row.addView(mark);
			row.addView(text);
			optionLayout.addView(row);
		}
	}

	void showResult() {
		// One list per option, in option order, so options needs at least three entries. An
		// unanswered question, or an answer matching none of the first three options, lands in no
		// list.
		StringBuilder[] lists = { new StringBuilder(), new StringBuilder(), new StringBuilder() };
		for (int i = 0; i < questions.length; i++) {
			for (int j = 0; j < lists.length; j++) {
				if (options[j].equals(answers[i])) {
					// Symptoms are joined by line breaks, with none before the first. For example,
					// two symptoms A and B give "A\nB".
					lists[j].append(lists[j].length() > 0 ? "\n" : "").append(questions[i]);
				}
			}
		}
		Intent intent = new Intent(this, SleepDisordersTestResultActivity.class);
		// The keys follow list order: 0 have it, 1 can't tell, 2 don't have it.
		intent.putExtra("have_symptoms", lists[0].toString());
		intent.putExtra("could_not_account", lists[1].toString());
		intent.putExtra("never_mind", lists[2].toString());
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
