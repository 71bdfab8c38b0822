/*
 * Behaves like SetPswDialogDismissListener: it dismisses the dialog and leaves SetPSWActivity
 * open.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class SetPswDialogDismissListener2 implements DialogInterface.OnClickListener {
    final SetPSWActivity activity;

    SetPswDialogDismissListener2(SetPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
