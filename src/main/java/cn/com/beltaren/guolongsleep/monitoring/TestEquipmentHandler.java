/*
 * Message handler for MonitorTestEquiement. Any what other than 0 is ignored, and the four device
 * status updates always run together in the same order.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

/**
 * On message 0 it refreshes the headpad, pillow, mattess and headband statuses.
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
