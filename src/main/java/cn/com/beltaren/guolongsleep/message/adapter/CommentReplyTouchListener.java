/*
 * On every touch of a reply button, sends MSG_TOUCH_Y with the button's bottom edge on screen plus
 * 50 dp, so the screen can scroll to that point.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;

class CommentReplyTouchListener implements View.OnTouchListener {
	final CommentListAdapter adapter;
	final TextView view;

	CommentReplyTouchListener(CommentListAdapter adapter, TextView view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		Message msg = Message.obtain();
		msg.what = CommentListAdapter.MSG_TOUCH_Y;
		// rawY minus y is the view's top on screen. For example, with the top at 800, a touch at y
		// 10 (rawY 810), height 40 and 50 dp = 100 px, this gives 810 + 40 + 100 - 10 = 940.
		msg.obj = (int) (arg1.getRawY() + view.getHeight() + (DisplayUtils.dpToPx(adapter.context, 50.0F) - arg1.getY()));
		adapter.handler.sendMessage(msg);
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}
}
