/*
 * Hides the soft input whenever its view is touched.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final MyAudioDetailsActivity activity;

    TouchHideListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideInput();
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
