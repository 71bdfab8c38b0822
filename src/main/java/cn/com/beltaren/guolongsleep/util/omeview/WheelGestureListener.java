/*
 * Turns touch gestures on a WheelView into scrolling. A drag scrolls by the finger's movement, and
 * a fling starts the view's scroller and its message loop. A touch down while scrolling stops the
 * wheel.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final WheelView view ;
	
	WheelGestureListener(WheelView view){
		this.view = view;
	}
	
	@Override
            public boolean onDown(MotionEvent e) {
            	// While a scroll is under way, stops the scroller and drops pending scroll
            	// messages so a touch halts the wheel; otherwise the event is not claimed.
            	if (view.scrollingPerformed) {
            		view.scroller.forceFinished(true);
            		view.clearMessages();
            		return true;
            	}
				return false;
            }
            
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Turns the wheel state into one pixel position: with an item height of 40, item 3
                // and an offset of 10, this gives 130.
                view.lastScrollY = view.currentItem * view.getItemHeight() + view.scrollingOffset;
                // A cyclic wheel gets limits of plus and minus Integer.MAX_VALUE; otherwise the
                // range is 0 to count times item height, so 10 items of 40 px give 0 to 400.
                int maxY = (view.cyclic ? Integer.MAX_VALUE : (view.adapter.getCount() * view.getItemHeight()));
                int minY = (view.cyclic ? -maxY : 0);
                // Velocity is negated, cast and then halved, so a fling of 800 px/s becomes -400.
                view.scroller.fling(0, view.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                // 0: scroll message
                view.setNextMessage(0);
                return true;
            }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        	view.startScrolling();
        	// distanceY is the last movement reversed, so negating it gives the finger's own
        	// movement.
        	view.doScroll((int) -distanceY);
        	return true;
        }
}
