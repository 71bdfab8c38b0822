/*
 * Click listener that finishes MonitorSettingVibrateActivity when its view is clicked.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class VibrateSettingCloseListener implements View.OnClickListener {
    final MonitorSettingVibrateActivity activity;

    VibrateSettingCloseListener(MonitorSettingVibrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
