/*
 * A tap finishes the ChooseMonitorActivity given at construction; no other state is read or
 * changed.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

/**
 * Back button of the device choice screen.
 */
class TitleBackClickListener implements View.OnClickListener {
    final ChooseMonitorActivity activity;

    TitleBackClickListener(ChooseMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
