/*
 * Assessment screen that lists a TestSettingAdapter in an XListView with pull-to-load on. Refresh
 * goes to TestMainRefreshListener, item clicks to TestMainItemClickListener and the back button to
 * TestMainBackListener. Apart from the super calls, the activity keeps no state of its own.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.adapter.TestSettingAdapter;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.XListView;

/**
 * 
  * 测试
  *
 */
public class TestMainActivity extends BaseActivity {
	
	Intent firstIntent, secondIntent,thirdIntent,fourthIntent;
	private TestSettingAdapter settingAdapter;
	/**
	 * Static field shared by every instance; each call to initViews overwrites it with the view
	 * that was just found.
	 */
	static XListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);
		// Here initViews runs before initTitleBar, and both only need the layout set just above.
		initViews();
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.more_assessment);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new TestMainBackListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		listView = (XListView) findViewById(R.id.test_xlist);
		settingAdapter = new TestSettingAdapter(context);
		listView.setAdapter(settingAdapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new TestMainRefreshListener(this));
		listView.setOnItemClickListener(new TestMainItemClickListener(this));
		
	}
	
}
