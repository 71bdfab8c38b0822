/*
 * Displays a sleep quality result: the score from the result extra, a normal or abnormal verdict,
 * and a fixed tip. The verdict depends only on the score, and 7 is the highest normal value.
 * Pull-to-refresh and the title bar buttons are wired as on the other result screens.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.PullToRefreshView;

public class ShowResultActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	String resultName;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);

		TextView tv = (TextView) findViewById(R.id.tvResult1);
		Animation am = AnimationUtils.loadAnimation(this, R.anim.layout_down);
		tv.startAnimation(am);
		Bundle b = this.getIntent().getExtras();
		// Stays 0 without extras, which shows as a normal result.
		int result = 0;
		if (b != null) {
			result = b.getInt("result");
			resultName = b.getString("name");
		}
		// 处理
		tv.setText(getString(R.string.test_result_sleep_quanlity_socre) + result + getString(R.string.test_result_socre_point));

		TextView tv2 = (TextView) findViewById(R.id.tvResult);
		// This screen makes the verdict line visible; ResultActivity uses the same layout but
		// never touches this view.
		tv2.setVisibility(View.VISIBLE);
		// Example: 7 gives the normal text and 8 the abnormal one. A negative score matches
		// neither branch and keeps the layout's text.
		if (result >= 0 && result <= 7) {
			tv2.setText(R.string.test_result_sleep_quanlity_normal);
		} else if (result > 7) {
			tv2.setText(R.string.test_result_sleep_quanlity_unnormal);
		}
		// 显示
		TextView tv3 = (TextView) findViewById(R.id.tvResult3);
		tv3.setText(R.string.test_result_sleep_quanlity_tip);

		initStatusBar();
		refreshView = (PullToRefreshView) findViewById(R.id.result_pull_refresh_view);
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
		TitleBarHelper.getActionButton(this).setOnClickListener(new ShowResultCloseListener(this));
		TitleBarHelper.setTitle(this, R.string.test_result);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new ShowResultBackListener(this));
	}

}
