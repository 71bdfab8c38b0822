/*
 * Click listener that finishes MonitorMaskActivity when the bound view is tapped.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class MaskCloseListener implements View.OnClickListener {
    final MonitorMaskActivity activity;

    MaskCloseListener(MonitorMaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
