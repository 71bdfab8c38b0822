/*
 * Maps touch gestures on a WheelView4 to scrolling in the same way: a touch down stops any running
 * scroll, a fling starts the scroller, and a drag scrolls directly.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener4 extends GestureDetector.SimpleOnGestureListener {
	final WheelView4 view;

	WheelGestureListener4(WheelView4 view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (view.scrollingPerformed) {
			view.scroller.forceFinished(true);
			view.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Current pixel position: item 2 at a height of 50 with an offset of -5 gives 95.
		view.lastScrollY = view.currentItem * view.getItemHeight() + view.scrollingOffset;
		// Non-cyclic wheels are bounded by 0 and count times item height; cyclic ones are bounded
		// only by the int range.
		int maxY = (view.cyclic ? Integer.MAX_VALUE : (view.adapter.getCount() * view
				.getItemHeight()));
		int minY = (view.cyclic ? -maxY : 0);
		// Only the y axis moves, at half the negated velocity.
		view.scroller.fling(0, view.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		// 0: scroll message
		view.setNextMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		view.startScrolling();
		// Negating distanceY gives the finger's movement since the last event.
		view.doScroll((int) -distanceY);
		return true;
	}
}
