package cn.com.beltaren.guolongsleep.util.omeview.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the image browser. A pinch on a PhotoView can end with a pointer index the pager
 * no longer knows; ViewPager then throws IllegalArgumentException, which this pager drops.
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			// Only IllegalArgumentException is dropped; this event is lost and the next one is
			// handled normally. Other exceptions still pass through.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			return false;
		}
	}
}
