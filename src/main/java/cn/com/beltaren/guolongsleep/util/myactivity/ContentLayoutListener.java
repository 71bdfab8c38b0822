/*
 * Forwards each global layout pass of the content view to KeyboardAdjuster.adjustLayout, which
 * recomputes the content height.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.view.ViewTreeObserver;

class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardAdjuster owner;

    ContentLayoutListener(KeyboardAdjuster owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustLayout();
    }
}
