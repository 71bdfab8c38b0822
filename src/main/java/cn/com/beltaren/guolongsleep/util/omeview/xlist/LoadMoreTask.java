package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;

import java.util.List;

/**
 * Load-more of a BaseListView from row `start`: the page is appended, then the footer stops
 * spinning and the list takes new loads again.
 */
class LoadMoreTask<T> extends BaseListView<T>.LoadTask {

	final BaseListView<T> listView;

	LoadMoreTask(BaseListView<T> listView, Context context, int start) {
		listView.super(context, start);
		this.listView = listView;
	}

	@Override
	void onLoaded(List<T> loadedItems) {
		listView.adapter.addItems(loadedItems);
		listView.stopLoadMore();
		// Cleared only after the page is appended and the footer stopped, so the next load starts
		// on the finished list.
		listView.loading.set(false);
	}
}
