package cn.com.beltaren.guolongsleep.util.myactivity;

import android.content.DialogInterface;

/**
 * "Settings" on the permission dialog: opens this app's page of the system settings.
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    OpenSettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener opens the settings page.
        activity.openAppSettings();
    }
}
