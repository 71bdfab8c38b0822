/*
 * Click listener that finishes MonitorSettingActivity when its view is clicked.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
    final MonitorSettingActivity activity;

    SettingCloseListener(MonitorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
