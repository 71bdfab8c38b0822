/*
 * Applies monitoring events to the monitoring fragment. A battery status message decides
 * batteryLow, and message codes 3 to 5 each pick one of three nap modes, show its text and save it
 * to preferences. Message 6 splits a remaining-time string into two parts for display.
 */
package cn.com.beltaren.guolongsleep.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.battery.BatteryStatusBean;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class MonitoringHandler extends Handler {
    final MonitoringFragment fragment;

    MonitoringHandler(final MonitoringFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        final int what = message.what;
        switch (what) {
            default: {
                break;
            }
            case 7: {
                final String status = ((BatteryStatusBean)message.obj).getStatus();
                // Unknown and the two listed statuses set batteryLow; any other status, such as a
                // charging one, clears it.
                if (status.equals("Unknown") || status.equals("放电中") || status.equals("未充电")) {
                    this.fragment.batteryLow = true;
                }
                else {
                    this.fragment.batteryLow = false;
                }
                Log.v("MonitoringFragment", "HANDLER_BATTERY::status::" + status);
                Log.v("MonitoringFragment", "HANDLER_BATTERY::isBatteryCharged::" + this.fragment.batteryLow);
                break;
            }
            case 3: {
                this.fragment.clockText.setText(R.string.monitor_main_mode_content_snap_1);
                // snapMode keeps the message code (3 to 5) while preferences store 1 to 3, so
                // message 4 saves nap mode 2.
                this.fragment.snapMode = 3;
                AppPreferences.setNapMode(this.fragment.context, 1);
                break;
            }
            case 4: {
                this.fragment.clockText.setText(R.string.monitor_main_mode_content_snap_2);
                this.fragment.snapMode = 4;
                AppPreferences.setNapMode(this.fragment.context, 2);
                break;
            }
            case 5: {
                this.fragment.clockText.setText(R.string.monitor_main_mode_content_snap_3);
                this.fragment.snapMode = 5;
                AppPreferences.setNapMode(this.fragment.context, 3);
                break;
            }
            case 6: {
                // For 07:30 this passes 07 and 30. A string without a colon has no second part,
                // and split[1] throws ArrayIndexOutOfBoundsException.
                final String[] split = ((String)message.obj).split(":");
                this.fragment.updateRemainingTime(split[0], split[1]);
                break;
            }
        }
    }
}
