/*
 * A touch on the phone-download popup's content view is checked on release. The popup is dismissed
 * when the y lies above the top of the share_popup view, read anew each time.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * Dismiss the phone-download popup when a tap occurs on the translucent background.
 */
class DownPhoneTouchListener implements View.OnTouchListener {

    final DownPhonePopup owner;

    DownPhoneTouchListener(DownPhonePopup owner) {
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
        // All events are consumed; e.g. with the panel top at 450, a release at y 200 dismisses
        // and one at 460 does not.
        return true;
    }
}
