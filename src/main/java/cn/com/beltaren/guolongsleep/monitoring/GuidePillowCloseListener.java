/*
 * Click listener that closes MonitorGuidePillow, setting its animType to 2 first so the value is
 * in place while the activity finishes.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class GuidePillowCloseListener implements View.OnClickListener {
    final MonitorGuidePillow activity;

    GuidePillowCloseListener(MonitorGuidePillow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
