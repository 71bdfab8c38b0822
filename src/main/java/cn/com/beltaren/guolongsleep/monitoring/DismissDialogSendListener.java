/*
 * Dialog button listener that closes the dialog, then queues an empty message with what 4 on the
 * report activity's messageHandler, to be handled after this click returns.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.DialogInterface;

class DismissDialogSendListener implements DialogInterface.OnClickListener {
    final MonitorResultReportActivity activity;

    DismissDialogSendListener(MonitorResultReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.messageHandler.sendEmptyMessage(4);
    }
}
