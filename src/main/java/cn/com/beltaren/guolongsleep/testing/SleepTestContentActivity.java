package cn.com.beltaren.guolongsleep.testing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.XListView;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * One question-file scale: the "xmlName" extra names assets/&lt;xmlName&gt;.xml, read by XmlQuestionHandler.
 * Each question element carries its text in "value", its choices in "option" (separated by "|") and,
 * in its answer element, the choices' scores in "score" (same order); option and score end with "::",
 * as the handler joins the question texts with "::". One question a step; a tapped choice stores its
 * score (AnswerClickListener), the last one opens the result with the total.
 */
public class SleepTestContentActivity extends BaseActivity {
	XListView listView;
	/** Scores by step (1-based; index 0 stays 0). */
	int[] answers;
	/** Scores of the shown question's choices, in list order. */
	int[] optionValues;
	String[] questions;
	/** The step shown, 1 to questions.length. */
	int currentStep;
	private String xmlName;
	private String[] options;
	private String[] scores;
	private TextView stepText;
	private TextView questionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_test_content);
		xmlName = getIntent().getStringExtra("xmlName");
		QuestionResult result = readQuestions(xmlName);
		// The three splits must line up: entry k of questions, options and scores all belong to
		// question k.
		questions = result.getQuestion().split("::");
		options = result.getOption().split("::");
		scores = result.getScore().split("::");
		// There is one slot more than there are questions, so the step number indexes it directly.
		// Slot 0 stays 0 and adds nothing to the total.
		answers = new int[questions.length + 1];
		stepText = (TextView) findViewById(R.id.sleep_test_content_step);
		questionText = (TextView) findViewById(R.id.sleep_test_content_question);
		listView = (XListView) findViewById(R.id.sleep_test_content_list);
		listView.setXListViewListener(new RefreshListener(this));
		listView.setOnItemClickListener(new AnswerClickListener(this));
		// Any baby_ file gets one title, two named scales get their own titles, and every other
		// file gets the default title.
		TitleBarHelper.setTitle(this, xmlName.startsWith("baby_") ? R.string.test_title5
				: xmlName.equals("insomnia_scale") ? R.string.test_title2
				: xmlName.equals("think_sleep_scale") ? R.string.test_title4 : R.string.test_title1);
		TitleBarHelper.getActionButton(this).setOnClickListener(new SleepTestContentBackListener(this));
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new SleepTestContentPrevListener(this));
		showStep(1);
	}

	private QuestionResult readQuestions(String name) {
		XmlQuestionHandler handler = new XmlQuestionHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// the handler matches tags by localName, which only a namespace-aware parser fills
			factory.setNamespaceAware(true);
			InputStream in = getAssets().open(name + ".xml");
			factory.newSAXParser().parse(in, handler);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read and parse failures are printed, not thrown. The handler's result is returned as far
		// as it got.
		return handler.getResult();
	}

	void showStep(int step) {
		currentStep = step;
		stepText.setText(step + "/" + questions.length);
		questionText.setText(questions[step - 1]);
		// Scores are split on "|" in the same order as the choice texts, so list position i scores
		// optionValues[i]. For example, "0| 1|2" gives {0, 1, 2}: spaces are trimmed, but a score
		// that isn't a number throws.
		String[] values = scores[step - 1].split("\\|");
		optionValues = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			optionValues[i] = Integer.parseInt(values[i].trim());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.user_list_item2, R.id.txt_title,
				options[step - 1].split("\\|")));
	}

	/** Baby scales go to their own result screen (bands 8-32); the others to ResultActivity. */
	void showResult() {
		int total = 0;
		// Adds every step's stored score. A step never answered counts 0.
		for (int score : answers) {
			total += score;
		}
		Intent intent = new Intent(this, xmlName.startsWith("baby_") ? BabySleepAssessmentResultActivity.class
				: ResultActivity.class);
		intent.putExtra("scores", total);
		intent.putExtra("xmlName", xmlName);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
