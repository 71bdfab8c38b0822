/*
 * Hides the comment input whenever the attached view is touched, returning false so the touch is
 * not consumed and the view still handles it.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.MotionEvent;
import android.view.View;

    class TouchHideListener
            implements View.OnTouchListener
    {
        final DetailsActivity activity;

        TouchHideListener(DetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionevent) {
            activity.hideCommentInput();
            return false;
        }

    }
