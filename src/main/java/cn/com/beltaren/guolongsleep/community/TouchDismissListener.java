/*
 * Hides the keyboard on any touch of its view and returns false, so the touch is not consumed and
 * the view still handles it.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final CommentsReplyActivity activity;

    TouchDismissListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
