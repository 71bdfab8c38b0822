/*
 * Mission list screen. onCreate sets up the title bar, handler, variables and views. loadContent
 * then shows the loading state and calls ServerRequester.startLoad with TaskMessageHandler as the
 * target. refreshMissionList builds a new MissionAdapter over missions each time and turns off
 * pull-to-load. A pull-to-refresh swaps in an empty missions list and reloads. Load-more requests
 * nothing; it only rebinds the current missions and stops the indicators.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.Task;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;
import cn.com.beltaren.guolongsleep.vip.adapter.MissionAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTaskActivity extends BaseActivity implements Chat_ListView.OnLoadListener{
	private Chat_ListView listView;
	private MissionAdapter missionAdapter;
	private ServerRequester dataLoader;
	List<Task> missions = new ArrayList<Task>();


	final void refreshMissionList() {
		Log.e("test", "loadListViewDate");
		Log.e("test", missions.toString());
		missionAdapter = new MissionAdapter(context, missions);
		listView.setAdapter(missionAdapter);
		// initViews turns pull-to-load on, so it stays enabled only until the first time this
		// method runs.
		listView.setPullLoadEnable(false);
		listView.resetLoadState();
	}

	final void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getDateFormat().format(
                new Date(System.currentTimeMillis())));
	}
	
	/**
	 *	初始化变量 
	 */
	@Override
	protected void initVariables() {
		// Replaces the list created when the field is declared; onCreate runs this after
		// initHandler and before loadContent.
		missions = new ArrayList<Task>();
		dataLoader = new ServerRequester();
	}

	@Override
	public void finish() {
		super.finish();
        listView.isLoadingMore = false;

	}
	
	/**
	 *	初始化全局变量 
	 */
	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new TaskMessageHandler(this);
	}

	@Override
	protected void initTitleBar() {
		TitleBarHelper.setTitle(activity, R.string.my_mission);
		//back button
		Button backButton = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backButton.setOnClickListener(new TaskBackListener(this));
		
	}

	@Override
	protected void initViews() {
		listView = (Chat_ListView) findViewById(R.id.active_record_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void loadContent() {
		setLoadingState(1, null);
		dataLoader.startLoad(context, messageHandler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_task);
		initTitleBar();
		initHandler();
		// Must come before loadContent, which calls startLoad on dataLoader.
		initVariables();
		initViews();
		loadContent();
		com.umeng.analytics.MobclickAgent.onEvent(context, "TASK_ENTER");
	}

	@Override
	public void onRefresh() {
		// A new list is used instead of clear(); the adapter keeps the old list until
		// refreshMissionList builds a new adapter.
		missions = new ArrayList<Task>();
		dataLoader.startLoad(context, messageHandler);
	}

	@Override
	public void onLoadMore() {
		// No further page is requested; the same missions get a new adapter, and the indicators
		// are stopped.
		refreshMissionList();
		stopListRefresh();
	}


	
	
}
