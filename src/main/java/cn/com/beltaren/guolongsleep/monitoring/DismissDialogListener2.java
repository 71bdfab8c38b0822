/*
 * Dialog button listener for MonitorResultReportActivity that only dismisses the dialog; onClick
 * never reads the stored activity.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MonitorResultReportActivity activity;

    DismissDialogListener2(MonitorResultReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
