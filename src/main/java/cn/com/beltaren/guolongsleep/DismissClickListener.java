/*
 * Closes the dialog whose button was clicked, whatever the button, and holds the lock activity
 * that created it.
 */
package cn.com.beltaren.guolongsleep;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LockActivity_new activity;

    DismissClickListener(LockActivity_new lockActivity_new) {
        this.activity = lockActivity_new;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
