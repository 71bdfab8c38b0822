/*
 * Compares the release point's y, measured in the content view, with the top edge of the
 * share_popup view, read again on each event.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Dismisses the BBT popup when a tap ends above its panel.
 */
class BbtPopupTouchListener implements View.OnTouchListener {

    final BbtPopupWindow popup;

    BbtPopupTouchListener(BbtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.share_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every touch on the content view; e.g. with the panel top at 600,
        // a release at y 420 dismisses and one at 700 does not.
        return true;
    }
}
