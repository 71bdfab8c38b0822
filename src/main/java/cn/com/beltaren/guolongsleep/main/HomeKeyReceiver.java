/*
 * Listens for the system-dialog close broadcast and sets the shared AudioState.homeKeyPressed flag
 * when the broadcast's reason is the home key or the recent-apps key.
 */
package cn.com.beltaren.guolongsleep.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;

class HomeKeyReceiver extends BroadcastReceiver
{
    String reasonKey;
    String homeKeyValue;
    String recentAppsValue;
    final NewMainActivity activity;

    HomeKeyReceiver(final NewMainActivity activity) {
        this.reasonKey = "reason";
        this.homeKeyValue = "homekey";
        this.recentAppsValue = "recentapps";
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Other reasons, or a missing reason extra, leave the flag as it was; this receiver only
        // ever sets the flag to true and never clears it.
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            final String stringExtra = intent.getStringExtra(this.reasonKey);
            // When the extra is absent, String.valueOf turns it into the text null for the log.
            Log.e(this.activity.TAG, String.valueOf(stringExtra));
            // Home or recent-apps key pressed
            if (TextUtils.equals(stringExtra, this.homeKeyValue)) {
                AudioState.homeKeyPressed = true;
            }
            else if (TextUtils.equals(stringExtra, this.recentAppsValue)) {
                AudioState.homeKeyPressed = true;
            }
        }
    }
}
