package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * Vertical pager of the remark popup (MonitorRemarkActivity) that ignores swipes: its pages change
 * only through setCurrentItem, and touches pass on to the pages.
 */
public class UnTouchableViewPager2 extends VerticalViewPager {

	public UnTouchableViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves every touch to the pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Declining touches that reach the pager itself means it never scrolls by drag.
		return false;
	}
}
