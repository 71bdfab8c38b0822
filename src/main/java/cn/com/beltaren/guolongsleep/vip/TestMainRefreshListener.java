/*
 * Ends every pull-to-refresh and load-more gesture on TestMainActivity's static listView as soon
 * as it starts. Neither gesture loads any data.
 */
package cn.com.beltaren.guolongsleep.vip;

import cn.com.beltaren.guolongsleep.util.omeview.XListView;

class TestMainRefreshListener implements XListView.XListViewRefreshListener {

    final TestMainActivity activity;

    TestMainRefreshListener(TestMainActivity testMainActivity) {
        activity = testMainActivity;
    }

    @Override
    public void onLoadMore() {
        TestMainActivity.listView.stopRefresh();
        TestMainActivity.listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        TestMainActivity.listView.stopRefresh();
        TestMainActivity.listView.stopLoadMore();
    }

}
