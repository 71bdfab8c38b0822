/*
 * Dialog button listener that only dismisses the dialog; the stored activity is not read here.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final NewMonitorResultReportActivity activity;

    DismissDialogListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
