package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;

import java.util.List;

/**
 * Pull-to-refresh load of a BaseListView: the first page replaces the rows, then the header stops
 * spinning and the list takes new loads again.
 */
class RefreshTask<T> extends BaseListView<T>.LoadTask {

	final BaseListView<T> listView;

	RefreshTask(BaseListView<T> listView, Context context, int page) {
		listView.super(context, page);
		this.listView = listView;
	}

	@Override
	void onLoaded(List<T> loadedItems) {
		// replaceItems drops the rows shown before, where load-more appends. The loading flag is
		// cleared last, as in LoadMoreTask.
		listView.adapter.replaceItems(loadedItems);
		listView.stopRefresh();
		listView.loading.set(false);
	}
}
