/*
 * For each touch event on the reply button, sends the hosting screen a MSG_REPLY_POSITION message
 * holding a screen y coordinate 50 dp below the button's bottom edge, and lets the event continue
 * to the button's click listener.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;

class ReplyTouchListener implements View.OnTouchListener {

	final CommentListAdapter adapter;
	final TextView view;

	ReplyTouchListener(CommentListAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Message msg = Message.obtain();
		msg.what = CommentListAdapter.MSG_REPLY_POSITION;
		// getRawY minus getY is the view's top on screen; adding its height gives its bottom, then
		// 50 dp more. Example: raw 820, local 20, height 40, 50 dp = 150 px gives 40 + 820 + 130 =
		// 990.
		int position = (int) (view.getHeight() + event.getRawY() + (DisplayUtils.dpToPx(adapter.context, 50f) - event.getY()));
		msg.obj = position;
		adapter.handler.sendMessage(msg);
		// false leaves the event unconsumed so ReplyClickListener still gets the click; the
		// message goes out for down, move and up events alike.
		return false;
	}

}
