/*
 * Sends touch moves to the header while the first row is shown, or to the footer while the last
 * row is shown. onTouchEvent turns the finger's travel, divided by 1.8, into a taller header or a
 * larger footer bottom margin. On release, it starts a refresh or a load-more if the pull passed
 * its threshold. computeScroll then animates the header height or the footer margin back with
 * scroller, and scrollBack tells which one. pullRefreshing and pullLoading stay true until
 * stopRefresh or stopLoadMore. The list registers itself as its own scroll listener to record
 * totalItemCount and forwards scroll events to a listener set through setOnScrollListener. Either
 * listener kind that is set gets every refresh and load call.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.XListViewFooter;

/**
 * ListView with pull-to-refresh (XListViewHeader) and load-more (xlist.XListViewFooter: pull up at
 * the end or tap the footer). The screens listen through XListViewRefreshListener, BaseListView
 * through XListViewListener; each asks its data, then calls stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** BaseListView's listener. */
	public interface XListViewListener {
		void onRefresh();

		void loadMore();
	}

	/** The screens' listener. */
	public interface XListViewRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** A footer pulled up by more than this (px) loads more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Pull resistance: a 90 px finger move changes the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no event has been seen since the last release.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;
	private XListViewRefreshListener refreshListener;

	private XListViewHeader headerView;
	/** The header's content; its height is the pull needed to refresh (XListViewLayoutListener). */
	View contentView;
	int contentHeight;
	private boolean pullRefreshEnabled = true;
	private boolean pullRefreshing = false;

	private XListViewFooter footerView;
	protected boolean pullLoadEnabled;
	private boolean pullLoading;
	private boolean footerAdded = false;
	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Goes through super because the override below only stores the listener; this makes the
		// list itself receive scroll events.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		contentView = headerView.findViewById(R.id.xlistview_header_content);
		// The header is added here, before any adapter is set.
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last footer.
		if (!footerAdded) {
			// The flag makes repeated setAdapter calls add the footer only once.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		// INVISIBLE hides the header content but keeps its space.
		contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			// Enabling also clears any load in progress.
			pullLoading = false;
			footerView.showContent();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new XListViewFooterClick(this));
		}
	}

	public boolean getPullLoading() {
		return pullLoading;
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			// Only the state resets here; the footer margin goes back on release through
			// resetFooterHeight.
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void startLoadMore() {
		// The flag and state are set before the listeners run, so a listener that calls
		// stopLoadMore at once leaves the footer in normal state.
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.loadMore();
		}
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		headerView.setState(XListViewHeader.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setXListViewListener(XListViewRefreshListener listener) {
		refreshListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !pullRefreshing) {
			// READY once the header is taller than its content, meaning a release now would
			// refresh.
			headerView.setState(headerView.getVisiableHeight() > contentHeight
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list pinned at its top while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// Nothing is animated if the header is closed, or if it is refreshing and already at or
		// below its content height.
		if (height == 0 || (pullRefreshing && height <= contentHeight)) {
			return;
		}
		// While refreshing the header stays open at its content's height.
		int finalHeight = (pullRefreshing && height > contentHeight) ? contentHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		// Animates from height to finalHeight: with content 150 while refreshing, 300 goes to 150.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer pull is kept as the footer's bottom margin.
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA
					? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			// The margin animates down to 0.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY from the first event after a release, so that event gives a deltaY of 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header has priority: at the top, a move goes to it if it is open or the finger
			// moves down; otherwise the footer takes it when the last row shows.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Sign flipped: upward finger travel, with a negative deltaY, grows the footer.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any action other than DOWN and MOVE, including UP and CANCEL, counts as a release.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !pullRefreshing && headerView.getVisiableHeight() > contentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && !pullLoading && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// super still gets every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, its y is written into the header height or footer margin, and
		// postInvalidate brings another computeScroll on the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored; the list's registered scroll listener is always itself, which forwards the
		// calls.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Includes the header and footer rows, so getLastVisiblePosition() == totalItemCount - 1
		// in onTouchEvent means the footer row is shown.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
