/*
 * Sets the title bar's top margin to the given value and sets the left, right and bottom margins
 * to zero. The title bar's layout params must be LinearLayout.LayoutParams, or the cast throws
 * ClassCastException.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.widget.LinearLayout;

class TopMarginRunnable implements Runnable {
    final MyAudioDetailsActivity activity;
    final int topMargin;

    TopMarginRunnable(MyAudioDetailsActivity activity, int i) {
        this.activity = activity;
        this.topMargin = i;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.titleBar.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        // Setting the params again is what applies the changed margin to the view.
        activity.titleBar.setLayoutParams(layoutParams);
    }
}
