/*
 * Shows the score of a finished questionnaire and an explanation chosen by questionnaire name,
 * both read from the launching intent. Three names are recognised, and each maps to its own
 * explanation string. The chosen text is indented, passed through CharShifter.decode and set as
 * spannable. The pull-to-refresh view and the title bar are then wired as on the other result
 * screens.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.PullToRefreshView;

public class ResultActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	private int lastScore;
	private String explainText;
	private String xmlName;
	private int score = 0;
	private String indentedExplain = null;
	private LinearLayout mainLayout;
	private SharedPreferences settings;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mainLayout = (LinearLayout) findViewById(R.id.mainLL);
		TextView tv = (TextView) findViewById(R.id.tvResult1);
		Animation am =AnimationUtils.loadAnimation(this, R.anim.layout_down);
		tv.startAnimation(am);
		Bundle b = this.getIntent().getExtras();
		if(b != null){
			score = b.getInt("scores");
			xmlName = b.getString("xmlName");
		}
		tv.setText(getString(R.string.test_result_socre) + score + getString(R.string.test_result_socre_point));
		TextView resultTV3 =(TextView) findViewById(R.id.tvResult3);
		// Needs the xmlName extra, since equals is called on it directly. A name that matches none
		// of the three leaves explainText unset.
		if(xmlName.equals("sleep_quality_assessment")){
			explainText = getString(R.string.sleep_quality_assessment_result_explain);
		}
		else if(xmlName.equals("insomnia_scale")){
			// Only the insomnia scale result uses the smaller 18sp explanation text.
			resultTV3.setTextSize(18);
			explainText = getString(R.string.insomnia_scale_result_explain);
		}
		else if(xmlName.equals("think_sleep_scale")){
			explainText = getString(R.string.think_sleep_scale_result_explain);
		}
		// The two tab characters serve as a first-line indent and are part of the string handed to
		// decode.
		indentedExplain = "\t\t" + explainText; 
		resultTV3.setText(CharShifter.decode(indentedExplain), BufferType.SPANNABLE);
		refreshView = (PullToRefreshView) findViewById(R.id.result_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		initStatusBar();
	}
	PullToRefreshView refreshView;
	@Override
	public void onHeaderRefresh(PullToRefreshView view){
		refreshView.onHeaderRefreshComplete();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view){
		refreshView.onFooterRefreshComplete();
	}
	@Override
	protected void initStatusBar(){
		TitleBarHelper.setTitle(this, R.string.test_result);
		TitleBarHelper.getActionButton(this).setOnClickListener(new ResultExitListener(this));
		TitleBarHelper.setLeftButton(this,R.drawable.title_back).setOnClickListener(new ResultBackListener(this));
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
	} 
}
