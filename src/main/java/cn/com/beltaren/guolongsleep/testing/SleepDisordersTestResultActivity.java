/*
 * Shows three answer summaries passed as string extras, plus a criterion explanation from
 * resources run through CharShifter.decode. onCreate reads the extras first, then initViews copies
 * them into their TextViews. After that the title bar and the pull-to-refresh view are wired, and
 * the refresh callbacks end each refresh at once.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.PullToRefreshView;

public class SleepDisordersTestResultActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private int score;
	private String haveSymptoms;
	private String couldNotAccount;
	private TextView criterionExplainText;
	private String neverMind;
	private LinearLayout mainLayout;
	private TextView haveSymptomsResult;
	private TextView couldNotAccountResult;
	private TextView neverMindResult;
	private SharedPreferences settings;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sleep_disorders_test_result);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mainLayout = (LinearLayout) findViewById(R.id.mainLL);

		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// The keys are have_symptoms, could_not_account and never_mind; without extras all
			// three fields stay null.
			haveSymptoms = b.getString("have_symptoms");
			couldNotAccount = b.getString("could_not_account");
			neverMind = b.getString("never_mind");
		}
		// Has to run after the extras are read, because it copies these fields into the views.
		initViews();
		initStatusBar();
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	PullToRefreshView refreshView;

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.onFooterRefreshComplete();
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.getActionButton(this).setOnClickListener(new SleepDisordersTestResultExitListener(this));
		TitleBarHelper.setTitle(this, R.string.test_result);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new SleepDisordersTestResultBackListener(this));
	}

	@Override
	protected void initViews() {
		haveSymptomsResult = (TextView) findViewById(R.id.have_symptoms_result);
		haveSymptomsResult.setText(haveSymptoms);
		couldNotAccountResult = (TextView) findViewById(R.id.could_not_account_result);
		couldNotAccountResult.setText(couldNotAccount);
		neverMindResult = (TextView) findViewById(R.id.never_mind_result);
		neverMindResult.setText(neverMind);
		criterionExplainText = (TextView) findViewById(R.id.criterion_explain);
		// Only this text goes through decode; the three summaries are shown as received.
		criterionExplainText.setText(CharShifter.decode(getString(R.string.criterion_explain)));
	}

}
