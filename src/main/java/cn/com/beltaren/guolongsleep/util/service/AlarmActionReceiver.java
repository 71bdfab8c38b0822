/*
 * Reacts to three broadcast actions on behalf of SensorService: starting the alarm, closing it,
 * and a nap request. It reads and writes the service's shared alarmActive flag, so a repeated
 * start or close broadcast has no effect. The start and nap cases are handed to the service as
 * handler message codes 1 and 2.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmActionReceiver extends BroadcastReceiver {
    final SensorService sensorService;

    AlarmActionReceiver(final SensorService sensorSerive) {
        super();
        this.sensorService = sensorSerive;
    }

    public void onReceive(Context context, Intent intent) {
        Log.v("SensorService", "isAlarmLoud::" + sensorService.alarmActive);
        if (intent.getAction().equals("cn.com.beltaren.guolongsleep.callAlarmReceiver")) {//进入闹钟响铃
            if (!sensorService.alarmActive) {
                Log.d("SensorService", "Alarm is Start");
                sensorService.sendHandlerMessage(1, null);
            }
        }

        if (intent.getAction().equals("cn.com.beltaren.guolongsleep.closeAlarm")) {//关闭闹钟
            if (sensorService.alarmActive) {
                Log.d("SensorService", "Alarm is Close");
                sensorService.stopAlarmRing();
                sensorService.stopVibration();
                // Runs before the flag is cleared and reports from the service's startTime.
                sensorService.reportSleepDuration(sensorService.startTime);
                sensorService.alarmActive = false;//关闭标志位
            }
        }

        if (intent.getAction().equals("cn.com.beltaren.guolongsleep.nap")) {//午觉
            sensorService.sendHandlerMessage(2, null);
        }
    }
}
