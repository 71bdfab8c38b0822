/*
 * Drives a WheelView's scroller one step per message. It scrolls by the change since the last Y,
 * and forces the scroller to end once it is within 1 px of its final Y. The same message code is
 * re-sent until the scroller is done. Then code 0 justifies the wheel, and any other code finishes
 * scrolling.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{

	final WheelView view ;
	
	WheelScrollHandler(WheelView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		view.scroller.computeScrollOffset();
		int currY = view.scroller.getCurrY();
		// Delta is the previous Y minus the current Y, so moving from 130 to 110 gives 20.
		int delta = view.lastScrollY - currY;
		view.lastScrollY = currY;
		if (delta != 0) {
			view.doScroll(delta);
		}
		// Scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - view.scroller.getFinalY()) < 1) {
			currY = view.scroller.getFinalY();
			view.scroller.forceFinished(true);
		}
		if (!view.scroller.isFinished()) {
			view.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			view.justify();
		} else {
			view.finishScrolling();
		}
	}
	
}
