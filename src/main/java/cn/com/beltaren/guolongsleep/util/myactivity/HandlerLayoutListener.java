/*
 * Forwards each global layout pass to KeyboardAdjuster.adjustLayout; the constructor that also
 * takes a Handler registers it.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.view.ViewTreeObserver;

class HandlerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardAdjuster owner;

    HandlerLayoutListener(KeyboardAdjuster owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustLayout();
    }
}
