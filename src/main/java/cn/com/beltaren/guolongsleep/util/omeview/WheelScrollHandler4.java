/*
 * Steps a WheelView4's scroller once per message and scrolls by each change in Y. When the
 * scroller is done, code 0 justifies the wheel, and any other code finishes scrolling. Until then,
 * the same code is re-sent.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler4 extends Handler {

	final WheelView4 view;

	WheelScrollHandler4(WheelView4 view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.scroller.computeScrollOffset();
		int currY = view.scroller.getCurrY();
		// Previous Y minus current Y: going from 200 to 170 scrolls by 30.
		int delta = view.lastScrollY - currY;
		view.lastScrollY = currY;
		if (delta != 0) {
			view.doScroll(delta);
		}
		// Scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - view.scroller.getFinalY()) < 1) {
			// Ends the run when the scroller comes within 1 px of its final Y, so the loop cannot
			// keep waiting on a value it never reaches.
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
