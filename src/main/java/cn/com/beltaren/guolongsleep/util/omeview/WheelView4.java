package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

/**
 * WheelView driven by the "4" helpers (WheelGestureListener4, WheelScrollHandler4), which do the
 * same work as WheelView's own.
 */
public class WheelView4 extends WheelView {

	public WheelView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		// These replace the handler and detector the WheelView constructor built.
		animationHandler = new WheelScrollHandler4(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener4(this));
		// Long press stays off, as in WheelView.
		gestureDetector.setIsLongpressEnabled(false);
	}
}
