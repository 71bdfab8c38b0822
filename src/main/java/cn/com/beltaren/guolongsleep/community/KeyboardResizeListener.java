/*
 * Watches size changes of the reply screen's layout to tell whether the soft keyboard is open, and
 * hides and unfocuses the comment input when the layout does not shrink.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;

class KeyboardResizeListener implements ResizeLayout.OnResizeListener {
    final CommentsReplyActivity activity;

    KeyboardResizeListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int width, int height, int oldWidth, int oldHeight) {
        // the layout did not shrink, so the soft keyboard is closed
        if (height >= oldHeight) {
            activity.autoShowKeyboard = true;
            activity.commentInputLayout.setVisibility(View.GONE);
            activity.commentInput.clearFocus();
        } else {
            // A smaller height is taken as the keyboard opening, so autoShowKeyboard is cleared
            // while it stays up.
            activity.autoShowKeyboard = false;
        }

    }
}
