/*
 * Runs the sleep quality questionnaire one step per screen and scores the answers. onCreate wires
 * the title bar and list, creates a Step, restores its saved position and shows that step. List
 * taps go to DoSelectItemClickListener, which holds this activity. computeTotalScore folds the
 * stored answers into seven components and adds them up, and finish clears the Step's position and
 * answers.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.model.QuestionAnswer;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.XListView;

import java.util.HashMap;
import java.util.Map;

public class DoSelectActivity extends BaseActivity {
	/**
	 * Package-visible static reference to the most recently created instance.
	 */
	static Activity current;
	private LinearLayout mainLayout;
	private int lastIndex;
	private SharedPreferences settings;
	private TextView descText;
	private TextView lengthText;
	Step step;
	int currentStep;
	XListView listView;
	Map<Integer, QuestionAnswer> answers;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doselect);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mainLayout = (LinearLayout) findViewById(R.id.mainLL);

		current = this;
		initStatusBar();
		// Must run before showStep, which uses listView and the two text views.
		findViews();
		step = new Step(this);
		answers = step.getAnswers();

		currentStep = step.getPosition();
		showStep(currentStep);
		attachItemClickListener();
	}

	final int computeTotalScore() {
		int sum = 0;
		// Reads answers by the keys 0 to size-1, so the map must hold a value for every such key.
		// It needs at least 18 entries, because indices up to 17 are read.
		int[] scores = new int[step.getAnswers().size()];
		for (int i = 0; i < step.getAnswers().size(); i++) {
			scores[i] = step.getAnswers().get(i).getValue();
		}
		// 睡眠质量
		int x1 = scores[0];
		// 入睡时间
		int x2 = scores[1] + scores[2];
		if (x2 <= 0) {
			x2 = 0;
		} else if (1 <= x2 && x2 <= 2) {
			x2 = 1;
		} else if (3 <= x2 && x2 <= 4) {
			x2 = 2;
		} else if ((5 <= x2 && x2 <= 6) || x2 > 6) {
			x2 = 3;
		}
		// 睡眠时间
		int x3 = scores[3];
		// 睡眠效率
		int x4 = 0;
		// Answers 16 and 17 are read as hours on a 24-hour clock. When answer 17 is larger, the
		// plain difference is used; otherwise 24 is added to wrap past midnight. Example: 22 and 6
		// give 24 + 6 - 22 = 8 hours.
		if (scores[17] > scores[16]) {
			x4 = scores[17] - scores[16];
		} else if (scores[17] > scores[16]) {
			x4 = 0;
		} else {
			x4 = (24 + scores[17]) - scores[16];
		}
		// A percentage of 8 minus answer 3 over the hour span. With answer 3 at 2 and a span of 8,
		// 600 / 8 = 75, which bands to 1.
		x4 = (8 - scores[3]) * 100 / x4;
		if (x4 <= 64) {
			x4 = 3;
		} else if (x4 >= 85) {
			x4 = 0;
		} else if (75 <= x4 && x4 <= 84) {
			x4 = 1;
		} else if (65 <= x4 && x4 <= 74) {
			x4 = 2;
		}
		// 睡眠障碍
		int x5 = 0;
		// Answers 4 through 12, nine values, are summed and then banded: 1–9 gives 1, 10–18 gives
		// 2, and 19 or more gives 3.
		for (int i = 4; i < 13; i++) {
			x5 += scores[i];
		}
		if (x5 > 0) {
			if (1 <= x5 && x5 <= 9) {
				x5 = 1;
			} else if (10 <= x5 && x5 <= 18) {
				x5 = 2;
			} else if ((19 <= x5 && x5 <= 27) || x5 > 27) {
				x5 = 3;
			}
		} else {
			x5 = 0;
		}
		int x6 = scores[13];
		// 日间功能障碍
		int x7 = scores[14] + scores[15];
		if (x7 <= 0) {
			x7 = 0;
		}
		if (1 <= x7 && x7 <= 2) {
			x7 = 1;
		} else if (3 <= x7 && x7 <= 4) {
			x7 = 2;
		} else if ((5 <= x7 && x7 <= 6) || x7 > 6) {
			x7 = 3;
		}
		sum = x1 + x2 + x3 + x4 + x5 + x6 + x7;
		return sum;
	}

	private void attachItemClickListener() {
		listView.setOnItemClickListener(new DoSelectItemClickListener(this));
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.getActionButton(this).setOnClickListener(new DoSelectFinishListener(this));
		TitleBarHelper.setTitle(this, R.string.test_title3);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DoSelectPrevListener(this));
	}

	final void showStep(int step_index) {
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.user_list_item2, R.id.txt_title, getResources().getStringArray(step.getStepArrayRes(step_index))));
		descText.setText(step.getStepNames()[step_index]);
		// Shows progress as a 1-based position over the step count; with 18 step names, index 0
		// shows 1/18.
		lengthText.setText((step_index + 1) + "/" + step.getStepNames().length);

		QuestionAnswer qa = step.getAnswers().get(step_index);

		if (qa != null) {
			// Checks row choice + 1, so stored choices sit one below their list row numbers.
			listView.setItemChecked(qa.getChoice() + 1, true);
		}
	}

	protected void findViews() {
		lengthText = (TextView) findViewById(R.id.question_length);
		descText = (TextView) findViewById(R.id.txtDes);
		descText.setTextColor(0xffffffff);
		listView = (XListView) findViewById(R.id.lists);
		listView.setItemsCanFocus(true);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new DoSelectRefreshListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish and resets the Step, so a later start would begin at step 0 with
		// an empty map.
		step.setPosition(0);
		step.setAnswers(new HashMap<Integer, QuestionAnswer>());
	}
}
