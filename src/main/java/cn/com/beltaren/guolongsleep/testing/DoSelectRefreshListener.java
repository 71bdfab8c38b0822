/*
 * Both callbacks stop the list's refresh and load-more indicators at once, so no data is fetched
 * on either gesture.
 */
package cn.com.beltaren.guolongsleep.testing;

import cn.com.beltaren.guolongsleep.util.omeview.XListView;

class DoSelectRefreshListener implements XListView.XListViewRefreshListener {
	final DoSelectActivity activity;

	DoSelectRefreshListener(DoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
	}
}
