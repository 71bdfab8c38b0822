/*
 * Tests where a touch on the pay popup's content view is released. If the release y lies above the
 * top of the share_popup view, the popup is dismissed.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Dismisses the pay popup when a tap ends above its panel.
 */
class DownPayTouchListener implements View.OnTouchListener {

    final DownPayPopup owner;

    DownPayTouchListener(DownPayPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.contentView.findViewById(R.id.share_popup).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                owner.dismiss();
            }
        }
        // Returning true consumes each event, so DOWN, MOVE and UP all reach this listener; e.g. a
        // panel top of 500 and a release at 300 dismisses.
        return true;
    }
}
