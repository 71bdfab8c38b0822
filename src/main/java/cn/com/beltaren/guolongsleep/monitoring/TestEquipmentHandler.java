package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

/**
 * On message 0 it refreshes all three device statuses, then opens the app settings.
 */
class TestEquipmentHandler extends Handler {
    final MonitorTestEquiement activity;

    TestEquipmentHandler(MonitorTestEquiement activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.updateHeadpadStatus();
            activity.updatePillowStatus();
            activity.updateMattessStatus();
            activity.updateHeadbandStatus();
        }
    }

}
