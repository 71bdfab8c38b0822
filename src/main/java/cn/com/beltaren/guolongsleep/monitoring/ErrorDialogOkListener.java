package cn.com.beltaren.guolongsleep.monitoring;

import android.content.DialogInterface;

/**
 * OK button of the device error dialog: only dismisses it.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final ChooseMonitorActivity activity;

    ErrorDialogOkListener(ChooseMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else happens; the choose screen stays open.
        dialog.dismiss();
    }
}
