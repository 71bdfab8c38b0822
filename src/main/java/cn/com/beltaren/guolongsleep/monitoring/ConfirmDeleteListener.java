/*
 * Positive-button handler for the report's delete confirmation: closes the dialog, then asks the
 * activity's handler to delete the shown record if a network is available.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final NewMonitorResultReportActivity activity;

    ConfirmDeleteListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Message 4 is queued, so the delete runs later in ResultReportHandler; without a network
        // nothing is deleted and only a toast appears.
        if (NetworkUtil.isNetworkAvailable((Context) activity.context)) {
            //发送到删除当前页
            activity.messageHandler.sendEmptyMessage(4);
        } else {
            ToastUtil.show(activity.context, activity.getString(R.string.checknet_no_connection));
        }
    }
}
