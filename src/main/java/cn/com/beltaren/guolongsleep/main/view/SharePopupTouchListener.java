/*
 * The share popup is dismissed when a touch on its content view is released above the top of the
 * share_popup view. That top edge is read again on every event.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.MotionEvent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 触摸事件监听器
 */
class SharePopupTouchListener implements View.OnTouchListener {

    final SharePopupWindow owner;

    SharePopupTouchListener(SharePopupWindow owner) {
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
        // Consumes every event; e.g. a panel top of 640 and a release at y 100 dismisses.
        return true;
    }
}
