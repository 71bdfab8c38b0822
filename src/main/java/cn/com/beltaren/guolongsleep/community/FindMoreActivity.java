/*
 * Lists forums page by page through ForumPageLoader and opens a forum when its row is tapped. The
 * forum returned from that screen is written back into the list, and on finish the whole list is
 * handed back to the caller.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.TopicListAdapter;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.io.Serializable;

public class FindMoreActivity extends JsonBaseActivity<ForumInfo> {

	private TopicListAdapter forumAdapter;
	int clickedPosition = -1;
	/**
	 * Stays 2 in this class, so finish always returns the list with result code 2.
	 */
	private int resultMode = 2;

	@Override
	public void finish() {
		if (resultMode == 2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("dtos",
					(Serializable) forumAdapter.getItems());
			intent.putExtras(bundle);
			setResult(2, intent);
		}
		super.finish();
	}

	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(activity, R.string.find_community);
		TitleBarHelper.initBackButton(this.activity);
	}

	protected void initViews() {
		this.listView = ((BaseListView) findViewById(R.id.listview));
		super.initViews();
		refreshHint = "请轻触屏幕重新加载";
	}

	protected void initData() {
		super.initData();
		// Each call builds a new loader and a new adapter, so a retry from the error view starts
		// again from the first page.
		ForumPageLoader pageLoader = new ForumPageLoader(this);
		forumAdapter = new TopicListAdapter(this, displayOptions,
				imageLoader, handler);
		this.listView.bindWithAdapter(pageLoader, forumAdapter);
		listView.setItemListener(new ForumItemListener(this));
		listView.setToastIfEmpty(false);
		listView.setPullLoadEnable(false);
		listView.onRefresh();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == 1) {
			// 接收到订阅结果后的处理
			if (clickedPosition >= 0) {
				ForumInfo dto = (ForumInfo) data.getExtras()
						.getSerializable("dto");
				forumAdapter.setItem(dto, clickedPosition - 1);
				clickedPosition = -1;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_json_error:
			// Tapping the error view swaps it for the loading bar and reloads the list.
			emptyErrorLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			errorDescribe.setVisibility(View.GONE);
			errorDescribe2.setVisibility(View.GONE);
			owlsCryView.setVisibility(View.GONE);
			initData();
			break;

		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlist);
		initVariables();
		initHandler();
		initViews();
		initStatusBar();
		initData();
	}
}
