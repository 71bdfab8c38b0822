/*
 * Dialog button handler that sends the user to the device settings from an Activity. Because it
 * starts from an Activity, the intent needs no extra task flag.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class ActivitySettingsListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ActivitySettingsListener(final Activity activity) {
        this.activity = activity;
    }

     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        // API levels above 10 open the general settings screen. Level 10 and below open the
        // wireless settings screen directly.
        if (Build.VERSION.SDK_INT>10) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
 }
