/*
 * Ends both pull-to-refresh and load-more on the activity's list as soon as either is triggered,
 * so the gestures load nothing.
 */
package cn.com.beltaren.guolongsleep.testing;

import cn.com.beltaren.guolongsleep.util.omeview.XListView;

class RefreshListener implements XListView.XListViewRefreshListener {
	final SleepTestContentActivity activity;
	RefreshListener(SleepTestContentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onLoadMore() 
	{
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onRefresh() 
	{
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
