/*
 * Runs on time broadcasts for SensorService and does two jobs with the service's shared fields. On
 * any broadcast it fires the alarm once the current time has reached a nonzero alarmTime,
 * cancelling a pending nap timer first. On each minute tick, when a motion monitor exists, it
 * re-arms the daily sound flag at midnight and flips the monitor between running and stopped.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

import java.util.Calendar;

class ClockReceiver extends BroadcastReceiver {
    final SensorService sensorService;

    ClockReceiver(SensorService sensorSerive) {
        super();
        this.sensorService = sensorSerive;
    }

    public void onReceive(Context context, Intent intent) {
        Log.d("TAG", "时间已经改变：：");
        String s = intent.getAction();
        Log.d("TAG", "" + s);
        Log.d("SensorService", "" + System.currentTimeMillis());
        Log.d("SensorService", "alarmTime：：" + sensorService.alarmTime);
        // An alarmTime of 0 means no alarm is set. This check does not look at the action, so any
        // broadcast this receiver gets can fire the alarm.
        if (System.currentTimeMillis() >= sensorService.alarmTime && sensorService.alarmTime != 0) {
            if (sensorService.napTimer != null) {
                sensorService.napTimer.cancel();
                sensorService.napTimer = null;
            }
            sensorService.sendHandlerMessage(1, null);
        }

        if (s.equals("android.intent.action.TIME_TICK")) {
            if (sensorService.motionMonitor != null) {
                if (!AppConstants.soundEnabled) {
                    Log.v("SensorService", "IS_TODAY_ALARM_CLOCK::" + AppConstants.soundEnabled);
                    sensorService.calendar = Calendar.getInstance();
                    // Re-arm the daily alarm flag at midnight
                    if (sensorService.calendar.get(Calendar.HOUR_OF_DAY) == 00 && sensorService.calendar.get(Calendar.MINUTE) == 00) {
                        AppConstants.soundEnabled = true;
                    }
                }
                // Toggle the motion monitor on every minute tick
                if (sensorService.monitoring) {
                    // Each sensing minute is saved as a detail row before the pause
                    sensorService.motionMonitor.pauseDetection();
                    sensorService.motionMonitor.stop();
                    sensorService.monitoring = false;
                } else {
                    // With one tick per minute the monitor alternates: it is started at one tick,
                    // paused and stopped at the next, and started again at the one after.
                    sensorService.monitoring = true;
                    sensorService.motionMonitor.start();
                }
            }
        }
    }
}
