/*
 * A ListView with a pull-down header and a pull-up footer. Each drag movement is divided by 1.8
 * and passed to moveHeader or moveFooter. These grow the header's visible height or the footer's
 * bottom margin, and switch the part between its normal and ready states. On release past a
 * threshold, the list enters refreshing or loading and calls the OnLoadListener. It then starts a
 * Scroller, and computeScroll applies the scroller's current Y to whichever part scrollTarget
 * names. Callers end the work with stopRefresh, and with stopLoadMore or resetLoadState.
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
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.XListViewFooter;

public class Chat_ListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Per list, so each list keeps its own loading state.
	 */
	public boolean isLoadingMore = false;

	/**
	 * Per list, so every list (HaveToBuyActivity has two) gets its footer.
	 */
	public boolean footerAdded = false;

	/**
	 * -1 means no pointer position is recorded. It is set back to -1 on every action other than
	 * DOWN and MOVE.
	 */
	private float lastY = -1;

	/**
	 * The user's listener. The list registers itself with super.setOnScrollListener and forwards
	 * every scroll event here.
	 */
	private OnScrollListener scrollListener;

	private static final int SCROLL_DURATION = 400;

	/**
	 * The footer's bottom margin must exceed this many pixels for a release to start loading more.
	 */
	private static final int LOAD_TRIGGER_DISTANCE = 50;

	/**
	 * Drag damping: a 90 px finger move changes the header height or footer margin by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private static final int STATE_NORMAL = 0;

	private static final int STATE_READY = 1;

	private OnLoadListener listener;

	private Scroller scroller;

	private Chat_ListViewHeader header;

	public RelativeLayout headerContent;

	private TextView refreshTimeView;
	/**
	 * The header height past which a release starts a refresh. While it is 0, any visible header
	 * height counts as past the threshold.
	 */
	public int refreshHeight;

	/**
	 * STATE_NORMAL means the running scroll drives the header height; any other value means it
	 * drives the footer margin.
	 */
	private int scrollTarget;

	private boolean pullRefreshEnabled = true;

	private boolean pullLoadEnabled;

	private boolean refreshing = false;

	private XListViewFooter footer;

	private int totalItemCount;

	public Chat_ListView(Context context) {
		super(context);
		initView(context);
	}

	public Chat_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Chat_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void moveHeader(float offset) {
		Chat_ListViewHeader header = this.header;
		// Adds the damped offset to the current height; setVisiableHeight clamps negative results
		// to 0.
		header.setVisiableHeight(((int) offset) + header.getVisiableHeight());
		// The state is left alone while refreshing, so the refreshing display is not replaced by
		// normal or ready.
		if ((pullRefreshEnabled) && (!refreshing)) {
			if (header.getVisiableHeight() > refreshHeight) {
				header.setState(STATE_READY);
			} else {
				header.setState(STATE_NORMAL);
			}
		}
		// Keeps the list at the top while the header changes size.
		setSelection(0);
	}

	private void moveFooter(float offset) {
		XListViewFooter footer = this.footer;

		// moveFooter receives -deltaY/1.8, so an upward drag increases the margin.
		int height = ((int) offset) + footer.getBottomMargin();
		if ((pullLoadEnabled) && (!isLoadingMore)) {
			if (height > LOAD_TRIGGER_DISTANCE) {
				footer.setState(STATE_READY);
			} else {
				footer.setState(STATE_NORMAL);
			}
		}
		footer.setBottomMargin(height);
	}

	private void notifyScrollListener() {
		AbsListView.OnScrollListener listener = scrollListener;
		// Only listeners that also implement ViewScrollListener get onScrolled.
		if (listener instanceof ViewScrollListener) {
			((ViewScrollListener) listener).onScrolled(this);
		}
	}

	private void resetFooterHeight() {
		int currentHeight = footer.getBottomMargin();
		if (currentHeight > 0) {
			// Marks the footer as the scroll target before starting, so computeScroll writes Y
			// into the bottom margin.
			scrollTarget = STATE_READY;
			scroller.startScroll(0, currentHeight, 0, -currentHeight,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void resetHeaderHeight() {
		int currentHeight = header.getVisiableHeight();
		if (currentHeight == 0) {
			return;
		}

		// While refreshing, a header already at or below refreshHeight stays put. Otherwise it
		// scrolls to refreshHeight when refreshing, or to 0 when not. Example: height 200 and
		// refreshHeight 120 while refreshing gives a scroll of -80.
		if ((refreshing) && (currentHeight <= refreshHeight)) {
			return;
		}

		int finalHeight = refreshing ? refreshHeight : 0;
		if (refreshing && currentHeight <= refreshHeight) {
			finalHeight = 0;
		}
		scrollTarget = STATE_NORMAL; // 表示滑动到头部
		scroller.startScroll(0, currentHeight, 0, finalHeight - currentHeight,
				SCROLL_DURATION);
		invalidate();
	}

	/**
	 * 重置底部布局状态
	 */
	public void resetLoadState() {
		if (isLoadingMore) {
			isLoadingMore = false;
			footer.setState(STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs. Each frame copies currY into the target, and
		// postInvalidate schedules the next frame.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == STATE_NORMAL) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	/**
	 * 下拉加载完成 停止刷新需要调用
	 */
	public void stopRefresh() {
		// The flag is cleared before resetHeaderHeight, so the header collapses to 0 instead of
		// staying at refreshHeight.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for the last-visible-position test in onTouchEvent. ListView's count includes
		// header and footer views.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Seeds lastY when the first event seen is not ACTION_DOWN, so the first delta is 0 rather
		// than measured from -1.
		if (lastY == -1) {
			lastY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive for a downward drag.
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// At the top, the header branch takes the move: a downward drag pulls the header out,
			// and an upward drag shrinks it while it is still visible.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {// 拉出或收起头部
				moveHeader(deltaY / PULL_RATIO);
				notifyScrollListener();
			} else if ((getLastVisiblePosition() == totalItemCount - 1)
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {// 拉出或收起底部
				moveFooter(-deltaY / PULL_RATIO);
			}

			break;
		default:
			// Covers UP, CANCEL and every other action besides DOWN and MOVE.
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled
						&& header.getVisiableHeight() > refreshHeight) {
					refreshing = true;
					// 2 is the header's refreshing state.
					header.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs whether or not a refresh started: the header snaps to refreshHeight when
				// refreshing, or to 0 otherwise.
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if ((pullLoadEnabled)
						&& (footer.getBottomMargin() > LOAD_TRIGGER_DISTANCE)
						&& (!isLoadingMore)) {// 放开加载更多
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passed on, so normal list scrolling keeps working.
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// super is not called, so the list stays registered as its own scroll listener and
		// forwards events to this one.
		this.scrollListener = listener;
	}

	/**
	 * 设置是否可以加载更多
	 * 
	 * @param pullLoadEnable
	 *            true:可以, false:关闭
	 */
	public void setPullLoadEnable(boolean pullLoadEnable) {
		pullLoadEnabled = pullLoadEnable;
		// Disabling hides the footer content and drops its click listener. Enabling clears
		// isLoadingMore and attaches a click listener built around this list.
		if (!pullLoadEnabled) {
			footer.hideContent();
			footer.setOnClickListener(null);
		} else {
			isLoadingMore = false;
			footer.showContent();
			footer.setState(STATE_NORMAL);
			footer.setOnClickListener(new ChatListViewClickListener(this));
		}
	}

	/**
	 * 设置是否可以下拉刷新
	 * 
	 * @param pullRefreshEnable
	 *            true:可以刷新, false:关闭
	 */
	public void setPullRefreshEnable(boolean pullRefreshEnable) {
		pullRefreshEnabled = pullRefreshEnable;
		if (!pullRefreshEnabled) {
			// INVISIBLE keeps the layout space. Drags still resize the header; only its state
			// changes depend on pullRefreshEnabled.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新时间
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		refreshTimeView.setText(time);
	}

	/**
	 * 设置加载更多监听器
	 * 
	 * @param l
	 */
	public void setXListViewListener(OnLoadListener l) {
		listener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag adds the footer only once across repeated setAdapter calls. Adding it before
		// super.setAdapter is required on older Android versions.
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 初始化View 
	 */
	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Goes to super directly because the overridden setOnScrollListener only stores the
		// listener.
		super.setOnScrollListener(this);
		header = new Chat_ListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		refreshTimeView = (TextView) header
				.findViewById(R.id.xlistview_header_time);
		// The header becomes position 0, which the getFirstVisiblePosition() == 0 checks and
		// setSelection(0) rely on.
		addHeaderView(header);
		footer = new XListViewFooter(context);
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new ChatListViewLayoutListener(this));
	}

	/**
	 * 开始底部加载
	 */
	public void startLoadMore() {
		// The flag is set before the callback, so the !isLoadingMore check blocks another trigger
		// until stopLoadMore or resetLoadState.
		isLoadingMore = true;
		footer.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * 停止底部加载 需要调用
	 */
	public void stopLoadMore() {
		if (isLoadingMore) {
			isLoadingMore = false;
			// Unlike resetLoadState, this hides the footer and removes its click listener;
			// setPullLoadEnable(true) restores both.
			footer.hideContent();
			footer.setOnClickListener(null);
		}
	}

	/** Hides the load-more footer. */
	public void hideFooter() {
		footer.hideContent();
	}

	/** Shows the footer with the "no more data" hint. */
	public void setNoMoreData() {
		// Does not change pullLoadEnabled or isLoadingMore.
		footer.showContent();
		footer.showHint();
		footer.setHintText(R.string.chat_xlistview_footer_hint_nomore);
	}

	/**
	 * 下拉，上拉监听
	 */
	public interface OnLoadListener {
		/**
		 * Called on a release past refreshHeight at the top; onLoadMore is called from
		 * startLoadMore.
		 */
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * onScrolled fires on every header drag move and on every scroller frame.
	 */
	public interface ViewScrollListener extends OnScrollListener {
		public void onScrolled(View paramView);
	}

}
