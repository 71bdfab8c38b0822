package cn.com.beltaren.guolongsleep.main.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;

/**
 * A ListView with pull-to-refresh (a SimpleHeader on top) and load-more (a SimpleFooter at the
 * end). Pulling the list down at its top, or startRefresh(), runs the refresh listener; reaching
 * the footer runs the load-more listener once per list length. Item clicks report adapter
 * positions (headers not counted).
 */
public class ZZZListView extends ListView {

	/** What the list reports; each user overrides the call it listens for. */
	public interface ListViewListener {
		default void onAction() {
		}

		default void onRefresh() {
		}

		default void onItemClick(ZZZListView parent, View view, int position, long id) {
		}
	}

	private static final int RESULT_SHOW_MS = 800;

	private SimpleHeader header;
	private SimpleFooter footer;
	private ListViewListener refreshListener;
	private ListViewListener loadMoreListener;
	private boolean refreshing;
	private boolean footerShown = true;
	/**
	 * -1 means armed; otherwise it holds the adapter count at which load-more last ran.
	 */
	private int loadMoreCount = -1;
	private float downY = -1;

	public ZZZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				checkLoadMore();
			}
		});
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
		addHeaderView(header, null, false);
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
		addFooterView(footer, null, false);
	}

	public void setOnRefreshStartListener(ListViewListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreStartListener(ListViewListener listener) {
		loadMoreListener = listener;
	}

	public void setOnItemClickListener(final ListViewListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions exclude the header views, so the first row of the caller's adapter is
				// 0.
				listener.onItemClick(ZZZListView.this, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	/** Back to idle: no refresh running, header collapsed, load-more armed again. */
	public void resetPullState() {
		refreshing = false;
		loadMoreCount = -1;
		if (header != null) {
			header.collapse();
		}
	}

	/**
	 * Shows the header refreshing and, unless the refresh is ended before the next frame, runs
	 * the refresh listener. The header only shows with the list at its top.
	 */
	public void startRefresh() {
		// Ignored without a header, while a refresh runs, or when the list is not at its top.
		if (header == null || refreshing || (getChildCount() > 0 && getFirstVisiblePosition() > 0)) {
			return;
		}
		refreshing = true;
		header.showState(getContext().getString(R.string.music_list_refreshing), true);
		// Runs on the next frame, so a stop or fail call made in between cancels the listener
		// call.
		post(new Runnable() {
			@Override
			public void run() {
				if (refreshing && refreshListener != null) {
					// Both calls are made; each listener overrides only the one it uses.
					refreshListener.onAction();
					refreshListener.onRefresh();
				}
			}
		});
	}

	public void stopRefresh() {
		endRefresh(null);
	}

	public void showRefreshError() {
		endRefresh(getContext().getString(R.string.music_list_refresh_error));
	}

	public void setRefreshSuccess(String message) {
		endRefresh(message);
	}

	public void setRefreshFail(String message) {
		endRefresh(message);
	}

	private void endRefresh(String message) {
		refreshing = false;
		if (header == null) {
			return;
		}
		if (message == null) {
			header.collapse();
			return;
		}
		header.showState(message, false);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh started within the 800 ms keeps its header, and the stale result does
				// not collapse it.
				if (!refreshing) {
					header.collapse();
				}
			}
		}, RESULT_SHOW_MS);
	}

	/** Ends a load-more; the next one waits for the list to change length. */
	public void stopLoadMore() {
		loadMoreCount = getAdapter() == null ? -1 : getAdapter().getCount();
	}

	public void hideFooter() {
		footerShown = false;
		if (footer != null) {
			footer.setVisibility(View.GONE);
		}
	}

	public void showFooter() {
		footerShown = true;
		if (footer != null) {
			footer.setVisibility(View.VISIBLE);
		}
	}

	private void checkLoadMore() {
		if (footer == null || !footerShown || loadMoreListener == null || getAdapter() == null) {
			return;
		}
		// With header or footer views, the adapter returned here counts them too.
		int count = getAdapter().getCount();
		// Only a list with rows of its own, scrolled to its last row, once per length.
		if (count > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= count - 1 - getFooterViewsCount() && count != loadMoreCount) {
			loadMoreCount = count;
			loadMoreListener.onAction();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull is tracked only when the gesture starts with the first position visible;
				// -1 means not tracking.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && !refreshing && ev.getY() - downY > 0) {
					header.showState(getContext().getString(R.string.music_list_pull), false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downY >= 0 && !refreshing) {
					// The pull must pass 4 text heights, e.g. 160 px for 40 px text; a shorter
					// pull collapses the header.
					if (ev.getY() - downY > header.getTextSize() * 4) {
						startRefresh();
					} else {
						header.collapse();
					}
				}
				downY = -1;
				break;
			}
		}
		// The list still scrolls normally during a pull.
		return super.onTouchEvent(ev);
	}
}
