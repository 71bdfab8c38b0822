/*
 * Dialog button listener that dismisses the dialog it was clicked in, for whichever button index
 * it receives.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MyAudioEditActivity activity;

    DismissDialogListener(MyAudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
