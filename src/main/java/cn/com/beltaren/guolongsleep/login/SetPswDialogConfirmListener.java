/*
 * Handles the confirm choice of a dialog shown on SetPSWActivity. It starts LoginActivity,
 * dismisses the dialog, then finishes the current screen with animType 2.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;
import android.content.Intent;

class SetPswDialogConfirmListener implements DialogInterface.OnClickListener{
    final SetPSWActivity activity;

    SetPswDialogConfirmListener(SetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
        activity.animType = 2;
        activity.finish();
    }
}
