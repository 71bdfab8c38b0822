/*
 * Runs the sensor service's two message codes. Code 1 makes the alarm go off: it plays sound or
 * starts a vibration timer, listens for calls, and opens the lock screen activity with StartAlarm
 * set. Code 2 cancels the scheduled alarm and starts a nap countdown, and that countdown sends
 * code 1 again when it ends.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class SensorMessageHandler extends Handler {
    final SensorService service;

    SensorMessageHandler(SensorService sensorService) {
        super();
        this.service = sensorService;
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: // 闹铃响起
                // Zero marks that no alarm is pending any more.
                service.alarmTime = 0;
                // Sleep-vibrate values 1 and 3 ring with sound; any other value only vibrates, for
                // 120 s with a tick each second.
                if (AppPreferences.getSleepVibrate(service.context) == 0x1 || AppPreferences.getSleepVibrate(service.context) == 0x3) {
                    service.playAlarmSound();
                } else {
                    service.vibrationTimer = service.new VibrationCountDownTimer(120000, 1000);
                    service.vibrationTimer.start();
                }
                // 开启闹铃活动
                service.listenPhoneState();
                service.alarmActive = true; // 开启闹铃
                Intent sdsa = new Intent(service.context, LockActivity_new.class);
                sdsa.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sdsa.putExtra("StartAlarm", true);

                // NEW_TASK is needed because the activity is started from a service rather than
                // from an activity.
                service.startActivity(sdsa);
                break;
            case 2: // 小睡
                // The scheduled alarm is cancelled first so only the nap countdown will wake the
                // user.
                service.cancelAlarm();
                service.startNap();
                break;
            default:
                break;
        }
    }
}
