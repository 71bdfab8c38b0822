/*
 * Shows a baby sleep score passed in the launching intent and picks an explanation and a tip text
 * by score band. The score comes from the scores extra and stays 0 when no extras arrive. A
 * pull-to-refresh wrapper is wired to this activity, which ends each refresh at once. The title
 * bar buttons get exit and back listeners.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.PullToRefreshView;

public class BabySleepAssessmentResultActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener
{
	private String xmlName;
	private int score = 0;
	private int lastScore;
	private LinearLayout mainLayout;
	private SharedPreferences settings;
	private TextView explainText;
	private TextView testText;
	private TextView tipsText;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baby_test_result);
		explainText = (TextView) findViewById(R.id.baby_test_explain);
		//标题动画
		Animation am = AnimationUtils.loadAnimation(this, R.anim.layout_down);
		explainText.startAnimation(am);
		testText = (TextView) findViewById(R.id.baby_test);
		tipsText = (TextView) findViewById(R.id.intimate_tips);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mainLayout = (LinearLayout) findViewById(R.id.mainLL);
		Bundle b = this.getIntent().getExtras();
		if(b != null )
		{
			// When the bundle exists but a key is missing, scores reads as 0 and xmlName as null.
			score = b.getInt("scores");
			xmlName = b.getString("xmlName");
		}
		// Bands are checked inclusively from high to low: 25–32, 17–24, 13–16 and 8–12. A score of
		// 20 picks the second band. A score outside every band, such as 0 or 33, leaves all three
		// texts as the layout set them.
		if(score >= 25 && score <= 32)
		{
			explainText.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
			testText.setText(getString(R.string.baby_test_explain_1));
			tipsText.setText(R.string.baby_test_explain_1_1);
		}
		else if(score >= 17 && score <= 24)
		{
			explainText.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
			testText.setText(getString(R.string.baby_test_explain_2));
			// In this band the tips line repeats the score text instead of using a separate tip
			// resource.
			tipsText.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
		}
		else if(score >= 13 && score <= 16)
		{
			explainText.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
			testText.setText(getString(R.string.baby_test_explain_3));
			tipsText.setText(R.string.baby_test_explain_3_3);
		}
		else if(score >= 8 && score <= 12)
		{
			explainText.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
			testText.setText(getString(R.string.baby_test_explain_4));
			tipsText.setText(R.string.baby_test_explain_4_4);
		}
		//刷新
		refreshView = (PullToRefreshView) findViewById(R.id.baby_test_result_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		initStatusBar();
	}
	PullToRefreshView refreshView;
	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Nothing is reloaded; the header closes right away, so the pull gesture only bounces.
		refreshView.onHeaderRefreshComplete();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		refreshView.onFooterRefreshComplete();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes the activity and is still passed on to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void initStatusBar()
	{
		TitleBarHelper.setTitle(this,R.string.test_result);
		TitleBarHelper.getActionButton(this).setOnClickListener(new BabySleepAssessmentResultExitListener(this));
		TitleBarHelper.setLeftButton(this,R.drawable.title_back).setOnClickListener(new BabySleepAssessmentResultBackListener(this));
	}
}
