package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

import java.util.List;

/**
 * BaseListView of a private-letter conversation: the first refresh fills the list, and each later
 * pull-down puts the older letters (the loader's next page) above those already shown.
 */
public class BaseListViewLetter<T> extends BaseListView<T> {

	public BaseListViewLetter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void refreshData() {
		// Only one refresh runs at a time.
		if (loading.get()) {
			return;
		}
		loading.set(true);
		new LoadTask(getContext(), PULL_REFRESH_TYPE) {
			@Override
			void onLoaded(List<T> loadedItems) {
				// The first page fills an empty list; later pages go above the letters already
				// shown.
				if (adapter.getCount() == 0) {
					adapter.replaceItems(loadedItems);
				} else {
					adapter.prependItems(loadedItems);
				}
				stopRefresh();
				// Cleared after stopRefresh so the next pull can load again.
				loading.set(false);
			}
		}.executeOnExecutor(AsyncTaskBase.cachedExecutor, new Void[0]);
	}
}
