/*
 * Dismisses the dialog it is attached to when a dialog button is clicked; it ignores the button
 * index and does not use the stored activity.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class NewPswDismissListener implements DialogInterface.OnClickListener {
    NewPswDismissListener(NewPSWActivity newPSWActivity) {
        this.activity = newPSWActivity;
    }

    final NewPSWActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
