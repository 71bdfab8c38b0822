/*
 * Touch handling is split in two. onInterceptTouchEvent stores the down point and takes over a
 * drag only when the content is already at its top (for a downward drag) or at its end (for an
 * upward one). After that, onTouchEvent moves the content by half of the finger's travel. On
 * release, the shift is compared with pullDistance and at most one refresh is started. The
 * headerRefreshing and footerRefreshing flags block a second start, and they also keep the content
 * shifted until the matching complete method clears the flag and animates it back.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling content (its first child). Pulling the content down past its top, or up past
 * its end, by more than 60dp asks the header or footer listener to refresh; the content follows
 * the finger and goes back when released. The listener calls onHeaderRefreshComplete or
 * onFooterRefreshComplete when done.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_DISTANCE_DP = 60;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private float downY;
	private final int touchSlop;
	private final int pullDistance;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Smallest travel that counts as a drag, so taps and short moves still go to the content.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels; at density 2 this is 120 px.
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
		resetContent();
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		resetContent();
	}

	/**
	 * Only the first child is moved and tested for scrolling; any further children are left alone.
	 */
	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private void resetContent() {
		View content = content();
		if (content != null) {
			// Only the translation is animated back over 200 ms; the layout position never
			// changes.
			content.animate().translationY(0).setDuration(200).start();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = content();
		if (content == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Taken over only when the content can scroll no further that way.
			return (dy > touchSlop && !content.canScrollVertically(-1))
					|| (dy < -touchSlop && !content.canScrollVertically(1));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = content();
		if (content == null) {
			return false;
		}
		// Half the finger's travel, so the content lags the finger. A 300 px drag gives 150, which
		// passes a 120 px threshold.
		float pulled = (ev.getY() - downY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// A down reaches here only when no child took it; returning true keeps the later
			// events coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			content.setTranslationY(pulled);
			return true;
		case MotionEvent.ACTION_UP:
			// pulled is either positive or negative, so at most one of the two listeners can fire
			// on one release.
			if (pulled > pullDistance && !headerRefreshing && headerRefreshListener != null) {
				headerRefreshing = true;
				headerRefreshListener.onHeaderRefresh(this);
			} else if (-pulled > pullDistance && !footerRefreshing && footerRefreshListener != null) {
				footerRefreshing = true;
				footerRefreshListener.onFooterRefresh(this);
			}
			// While a refresh runs, the content stays where the finger left it until
			// onHeaderRefreshComplete or onFooterRefreshComplete resets it.
			if (!headerRefreshing && !footerRefreshing) {
				resetContent();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture always springs back and starts no refresh.
			resetContent();
			return true;
		}
		return false;
	}
}
