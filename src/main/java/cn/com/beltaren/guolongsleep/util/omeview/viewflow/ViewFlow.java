/*
 * Keeps a window of adapter views in loadedViews, laid out side by side one view width apart, and
 * shows one of them by scrolling to currentBufferIndex * width. setSelection rebuilds that window
 * around an adapter position. A drag scrolls inside the window. Release, or the auto-flow task,
 * calls snapToScreen, which animates the Scroller. When the animation ends, computeScroll turns
 * the target slot into an adapter index and calls setSelection again, so the window re-centres
 * after each move. currentAdapterIndex, the position in the adapter, and currentBufferIndex, its
 * slot in loadedViews, must always change together.
 */
package cn.com.beltaren.guolongsleep.util.omeview.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager over an Adapter (the emoji pages, the community ad banner). Only the current
 * item and up to `sideBuffer` items on each side are built; a swipe or a fling moves one item and
 * snaps. The ad banner moves on by itself once startAutoFlow is called.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final long AUTO_FLOW_INTERVAL = 3000;

	private Adapter adapter;
	private final List<View> loadedViews = new ArrayList<View>();
	private int sideBuffer = 2;
	private int currentAdapterIndex;
	private int currentBufferIndex;
	/**
	 * Buffer slot an animation is heading to, applied by computeScroll once the scroller finishes;
	 * INVALID_SCREEN means none is pending.
	 */
	private int nextScreen = INVALID_SCREEN;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private float lastMotionX;
	private boolean dragging;
	private CircleFlowIndicator indicator;
	/**
	 * Starts paused; startAutoFlow clears it. While it is true, the task neither advances nor
	 * reposts itself.
	 */
	private boolean autoFlowPaused = true;
	private final Handler autoFlowHandler = new Handler();
	private final Runnable autoFlowTask = new Runnable() {
		@Override
		public void run() {
			// Advances only when a slot exists to the right, so at the last adapter item it stays
			// put but keeps rescheduling every 3 s.
			if (!autoFlowPaused && currentBufferIndex < loadedViews.size() - 1) {
				snapToScreen(currentBufferIndex + 1);
			}
			if (!autoFlowPaused) {
				autoFlowHandler.postDelayed(this, AUTO_FLOW_INTERVAL);
			}
		}
	};
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change rebuilds the window at the same position; setSelection clamps it if
			// the count shrank.
			setSelection(currentAdapterIndex);
		}

		@Override
		public void onInvalidated() {
			setSelection(currentAdapterIndex);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Number of items built on each side of the current one. */
	public void setmSideBuffer(int sideBuffer) {
		// Takes effect at the next setSelection.
		this.sideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregisters the old adapter so its changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		setSelection(0);
	}

	/** Back to the first item. */
	public void resetPosition() {
		// Stops the animation and drops the pending slot, so computeScroll cannot apply an old
		// snap after the reset.
		scroller.forceFinished(true);
		nextScreen = INVALID_SCREEN;
		setSelection(0);
	}

	public boolean isAutoFlowPaused() {
		return autoFlowPaused;
	}

	public void startAutoFlow() {
		autoFlowPaused = false;
		// Removing first keeps a single pending task even when called repeatedly, as
		// onAttachedToWindow does.
		autoFlowHandler.removeCallbacks(autoFlowTask);
		autoFlowHandler.postDelayed(autoFlowTask, AUTO_FLOW_INTERVAL);
	}

	@Override
	public View getSelectedView() {
		// Null when the window is empty.
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	/** Builds the window of items around position and shows position. */
	@Override
	public void setSelection(int position) {
		// Every rebuild discards all children and asks the adapter for fresh views (convertView
		// null).
		removeAllViewsInLayout();
		loadedViews.clear();
		if (adapter == null || adapter.getCount() == 0) {
			requestLayout();
			return;
		}
		// Example with 10 items and sideBuffer 2: position 1 gives slots 0–3 with buffer index 1;
		// position 8 gives 6–9 with buffer index 2.
		position = Math.max(0, Math.min(position, adapter.getCount() - 1));
		int first = Math.max(0, position - sideBuffer);
		// Long arithmetic keeps position + sideBuffer from overflowing int.
		int last = (int) Math.min((long) adapter.getCount() - 1, (long) position + sideBuffer);
		for (int i = first; i <= last; i++) {
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			loadedViews.add(child);
		}
		currentAdapterIndex = position;
		currentBufferIndex = position - first;
		requestLayout();
		// Before the first layout the width is 0; onLayout scrolls again once the width is known.
		scrollTo(currentBufferIndex * getWidth(), 0);
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), currentAdapterIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is forced to exactly this view's measured size, so one slot equals one view
		// width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (View child : loadedViews) {
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < loadedViews.size(); i++) {
			View child = loadedViews.get(i);
			// Child i sits at i * width, the offset all scroll math assumes.
			child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		// Re-scrolls only on a size change or when no animation runs, so a layout pass doesn't cut
		// a snap short.
		if (changed || scroller.isFinished()) {
			scrollTo(currentBufferIndex * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch during a running snap is intercepted at once, letting the user catch the
			// moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the gesture is taken from the children; resetting lastMotionX
			// makes the first drag step start here.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later items.
			int deltaX = (int) (lastMotionX - ev.getX());
			lastMotionX = ev.getX();
			// Scrolling is clamped to the loaded window, from slot 0 to the last slot.
			int maxX = Math.max(0, (loadedViews.size() - 1) * getWidth());
			int newX = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means a rightward fling, back one item. Otherwise the nearest slot
			// wins: a scrollX of 1.6 widths gives (1.6w + 0.5w) / w = 2.
			if (velocityX > SNAP_VELOCITY && currentBufferIndex > 0) {
				snapToScreen(currentBufferIndex - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentBufferIndex < loadedViews.size() - 1) {
				snapToScreen(currentBufferIndex + 1);
			} else {
				int width = Math.max(1, getWidth());
				snapToScreen((getScrollX() + width / 2) / width);
			}
			// The tracker is recycled after each gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		// Duration is twice the distance in pixels: 540 px takes 1080 ms.
		whichScreen = Math.max(0, Math.min(whichScreen, loadedViews.size() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Posting an invalidate keeps computeScroll running every frame until the scroller
			// finishes.
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// Maps the slot back to the adapter: item 5 in slot 2 snapped to slot 3 gives 6.
			// Snapping back to the same slot skips the rebuild.
			int adapterIndex = currentAdapterIndex + nextScreen - currentBufferIndex;
			nextScreen = INVALID_SCREEN;
			if (adapterIndex != currentAdapterIndex) {
				setSelection(adapterIndex);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the callback is removed; autoFlowPaused keeps its value, so onAttachedToWindow
		// resumes the flow.
		autoFlowHandler.removeCallbacks(autoFlowTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!autoFlowPaused) {
			startAutoFlow();
		}
	}
}
