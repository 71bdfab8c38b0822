/*
 * Keeps its state as currentItem plus scrollingOffset, the pixel shift of the drawn rows from
 * their resting place, and onDraw paints the rows around currentItem moved by that shift. doScroll
 * adds pixels to the offset and, for each whole item height passed, changes currentItem and takes
 * that height back off, so the offset stays under one item. justify runs a Scroller over what is
 * left and sends message 1 to animationHandler. startScrolling and finishScrolling bracket a
 * gesture so listeners hear one start and one finish.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items (WheelPicker, CityPicker). A drag or a fling moves it through
 * WheelGestureListener and WheelScrollHandler; it then settles on the nearest item. Every change
 * of the current item is told to the OnWheelChangedListeners.
 */
public class WheelView extends View {

	/** Item height in dp. */
	private static final int ITEM_HEIGHT_DP = 40;
	/** Time of the settling scroll in ms. */
	private static final int JUSTIFY_DURATION = 400;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean cyclic = false;
	/**
	 * True between startScrolling and finishScrolling; it makes each of those notify the listeners
	 * only once per gesture.
	 */
	boolean scrollingPerformed;
	/**
	 * Pixels the rows are drawn shifted from rest; a positive value draws them lower.
	 */
	int scrollingOffset;
	/**
	 * Set to 0 by justify, whose Scroller starts at y 0.
	 */
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler;
	GestureDetector gestureDetector;

	private int visibleItems = 5;
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 40dp at density 3 gives 120 px.
		itemHeight = (int) (ITEM_HEIGHT_DP * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * density);
		textPaint.setColor(Color.GRAY);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setTextSize(18 * density);
		selectedPaint.setColor(Color.BLACK);
		linePaint.setColor(Color.LTGRAY);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// With long press off, a finger held still before dragging still produces scroll
		// callbacks.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/** A null adapter empties the wheel. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter always starts at its first item with no shift.
		currentItem = 0;
		scrollingOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item at index (wrapped when cyclic, ignored when out of range) and tells the listeners. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps the index into range: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			// The shift is cleared here, but doScroll saves and restores it around this call.
			scrollingOffset = 0;
			currentItem = index;
			notifyChangingListeners();
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChangingListeners() {
		// The loop runs over a copy, so a listener may add listeners during the callback without
		// breaking it.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			try {
				listener.onChanged(this);
			} catch (Exception e) {
				// A failing onChanged is only logged; onItemSelected and the remaining listeners
				// still run.
				Log.e("WheelView", "onChanged", e);
			}
			listener.onItemSelected(this);
		}
	}

	int getItemHeight() {
		return itemHeight;
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/** Sends what 0 (scroll, then justify) or 1 (justify, then finish). */
	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		// Redraws even when no gesture was running, for example after a settle that started none.
		invalidate();
	}

	/** Moves the wheel by delta pixels (positive = down, towards the earlier items). */
	void doScroll(int delta) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		// Whole items passed, truncated toward zero: with height 120, an offset of 250 gives 2, so
		// pos = currentItem - 2.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = adapter.getCount();
		if (cyclic) {
			pos = ((pos % itemCount) + itemCount) % itemCount;
		} else if (pos < 0) {
			// Past the first item: only the items that really exist are counted, and pos stops at
			// 0; the next branch does the same at the end.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		// Saved because setCurrentItem zeroes scrollingOffset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		// Keeps the remainder: 250 - 2 * 120 = 10 px.
		scrollingOffset = offset - count * itemHeight;
		// At either end of a non-cyclic wheel, no shift outward is kept, so the rows cannot be
		// dragged past the first or last item.
		if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == itemCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
	}

	/** Settles on the nearest item with a short scroll. */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// Whether an item lies in the direction the offset points.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getCount() - 1;
		// More than half an item off, the target becomes the neighbouring row instead of this one.
		// With height 120, an offset of -70 becomes -70 + 121 = 51, and the Scroller runs over
		// that distance.
		if ((cyclic || canMove) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + 1;
			} else {
				offset -= itemHeight + 1;
			}
		}
		// Within one pixel counts as settled.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
			setNextMessage(1);
		} else {
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Tall enough for visibleItems rows: 5 × 120 = 600 px plus padding.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// Two lines mark the band of the selected row.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		// One extra row past each edge is drawn so rows sliding in during a scroll show up; 5
		// visible rows give i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			}
			// When not cyclic, the index can be below 0 or past the end and is passed on
			// unwrapped; a null item is skipped.
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = (i == 0) ? selectedPaint : textPaint;
			// Subtracting half of ascent plus descent centres the text vertically on its row.
			float y = centerY + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// With no adapter, touches are still consumed.
			return true;
		}
		// An up the detector did not consume (no fling) settles the wheel straight away.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
