/*
 * Keeps a window of child views over the adapter: leftViewIndex and rightViewIndex bound the
 * positions on screen, and each layout pass turns the change in scroll offset into dx. It then
 * recycles children pushed past either edge, fills gaps from the adapter and lays the children out
 * side by side from displayOffset. Gestures and flings only change scrollOffset or start the
 * Scroller and request a layout. onLayout clamps the offset to 0..maxX and posts a runnable after
 * each pass while the Scroller still runs.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out from left to right and scrolls sideways (home history
 * strip, audio categories). Only the visible children exist; views scrolled out are kept for reuse.
 * Gestures go through HorizontalListGestureListener, data changes through
 * HorizontalListDataObserver.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** Adapter position just left of the first child (-1 when child 0 is position 0). */
	int leftViewIndex = -1;
	/**
	 * Adapter position of the next view to add on the right, one past the last child.
	 */
	private int rightViewIndex = 0;
	/** The scroll offset wanted by the gestures; the next layout moves the children to it. */
	int scrollOffset;
	/**
	 * Scroll offset the children were last laid out for; the next pass moves them by currentX -
	 * scrollOffset.
	 */
	private int currentX;
	/**
	 * Largest allowed scroll offset; it stays MAX_VALUE until the last adapter view has been
	 * added.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child, in this view's coordinates.
	 */
	private int displayOffset = 0;
	/**
	 * When set, the next layout rebuilds every child but keeps the scroll position.
	 */
	boolean dataChanged = false;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Children scrolled out are handed back to the adapter as convertView; poll gives null when
	 * the queue is empty, so the adapter builds a new view.
	 */
	private Queue<View> removedViews = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	private DataSetObserver dataObserver = new HorizontalListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Resets indices and offsets and makes a new Scroller and GestureDetector; the adapter, the
	 * listeners and the recycled views are kept.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollOffset = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(listener);
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener);
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the old adapter keeps its later changes from resetting this list.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	/** Drops every child and goes back to the start of the list. */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Children without layout params get WRAP_CONTENT width and MATCH_PARENT height; measuring
	 * AT_MOST this view's size caps each child at the list's width and height. A viewPos of -1
	 * appends the child and 0 puts it first.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// After a data change currentX is 0 but scrollOffset keeps the old offset, so dx is minus
		// that offset: fillListRight adds views from position 0 until they reach past the old
		// offset plus the width, and positionItems shifts them left by it.
		if (dataChanged) {
			int oldX = currentX;
			initView();
			removeAllViewsInLayout();
			scrollOffset = oldX;
			dataChanged = false;
		}
		// A running fling drives the offset.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		// Clamping to 0..maxX also stops a fling at either end.
		if (scrollOffset <= 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		if (scrollOffset >= maxX) {
			scrollOffset = maxX;
			scroller.forceFinished(true);
		}
		// Example: laid out last at 100, now wanted at 130, dx is -30 and every child moves 30 px
		// left.
		int dx = currentX - scrollOffset;
		// Removing first frees views that fillList can reuse in the same pass.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollOffset;
		if (!scroller.isFinished()) {
			post(new HorizontalListLayoutRunnable(this));
		}
	}

	/**
	 * Fills from the last child's right edge, then from the first child's left edge; with no
	 * children both edges start at 0.
	 */
	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Stops once the new edge, moved by dx, reaches the width, or the adapter runs out.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Adding the last item fixes maxX from its right edge: with currentX 0, a last edge at
			// 1500 in a 1000 px view gives maxX 500, and a list narrower than the view gives 0.
			if (rightViewIndex == adapter.getCount() - 1) {
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Earlier positions go in at index 0 while there is room left of the first child;
		// displayOffset moves left by each width, so positionItems starts them before the old
		// first child.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge falls at or left of 0 after the shift is recycled; its width
		// moves displayOffset right so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// A child whose left edge reaches the width is recycled, and rightViewIndex steps back so
		// that position is added again when it scrolls back in.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// displayOffset takes dx, then the children are laid out edge to edge from it at their
			// measured sizes, each from top 0.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, then the GestureDetector; true from either marks the event
		// handled.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/** A finger down stops a running fling. */
	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a swipe to the left (negative velocity) has to raise
			// the offset; the fling stays between 0 and maxX, and requestLayout starts the layout
			// passes that follow it.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
