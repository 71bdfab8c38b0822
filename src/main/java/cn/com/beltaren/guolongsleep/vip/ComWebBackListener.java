/*
 * Closes the ComWebActivity it was built with whenever the view it is attached to is clicked.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class ComWebBackListener implements View.OnClickListener {

    final ComWebActivity activity;

    ComWebBackListener(ComWebActivity comWebActivity) {
        activity = comWebActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
