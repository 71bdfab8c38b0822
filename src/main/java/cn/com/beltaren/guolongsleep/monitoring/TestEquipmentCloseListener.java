/*
 * Click listener that closes MonitorTestEquiement, setting its animType to 2 first so the value is
 * in place while the activity finishes.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class TestEquipmentCloseListener implements View.OnClickListener {
    final MonitorTestEquiement activity;

    TestEquipmentCloseListener(MonitorTestEquiement activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
