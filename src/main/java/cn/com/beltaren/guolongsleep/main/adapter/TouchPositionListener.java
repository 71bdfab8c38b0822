/*
 * On every touch event, sends the handler a message with what code 20151107 and a screen y. That
 * value is the view's top (rawY minus getY), plus the label height, plus 50 passed through
 * DisplayUtils.dpToPx.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;

class TouchPositionListener implements View.OnTouchListener {

    final CommentAdapter owner;
    final TextView labelView;

    TouchPositionListener(CommentAdapter owner, TextView labelView1) {
        this.owner = owner;
        this.labelView = labelView1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Message msg = Message.obtain();
        msg.what = 20151107;
        msg.obj = (int) (event.getRawY() + labelView.getHeight() + (DisplayUtils.dpToPx(owner.context, 50.0F) - event.getY()));
        owner.handler.sendMessage(msg);
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }
}
