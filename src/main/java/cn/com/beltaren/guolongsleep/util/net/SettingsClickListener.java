/*
 * Dialog button handler that opens device settings from any Context, using the wireless screen at
 * API 10 and below. It dismisses the dialog if the launch fails.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(final Context context) {
        this.context = context;
    }

     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        try {
            if (Build.VERSION.SDK_INT>10) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        } catch (Exception e) {
            // startActivity from a Context that is not an Activity can throw. The dialog is then
            // cancelled, so the user is not left with a dead button.
            e.printStackTrace();
            dialog.cancel();
        }
    }
 }
