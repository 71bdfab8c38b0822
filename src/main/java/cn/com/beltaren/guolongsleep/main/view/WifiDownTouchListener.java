/*
 * A touch on the Wi-Fi popup's content view is checked on release. The popup is dismissed when the
 * y lies above the top edge of the share_popup view.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Dismisses the Wi-Fi popup when the user taps outside the dialog.
 */
class WifiDownTouchListener implements View.OnTouchListener {

    final WifiDownPopup owner;

    WifiDownTouchListener(WifiDownPopup owner) {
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
        // Every event is consumed; e.g. with the panel top at 520, a release at 80 dismisses and
        // one at 600 does not.
        return true;
    }
}
