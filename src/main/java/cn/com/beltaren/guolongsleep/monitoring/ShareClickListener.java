/*
 * Share button handler for the report screen: with a record loaded and a network available, it
 * points the SharePopup singleton at sleepId and shows it over the report root layout. Without a
 * network it shows a toast, and with no record it does nothing.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class ShareClickListener implements View.OnClickListener {
    final NewMonitorResultReportActivity activity;

    ShareClickListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onClick(View v) {
        if (activity.sleepId != null) {
            if (NetworkUtil.isNetworkAvailable((Context) activity.context)) {
                // shareFromAlarm is static state on ShareUtil, so it is cleared before each share
                // from here.
                ShareUtil.shareFromAlarm = false;
                // setDataId must come before show2 on the same getInstance object, so the popup
                // carries this record's id.
                SharePopup.getInstance(activity.context).setDataId(activity.sleepId);
                SharePopup.getInstance(activity.context).show2(activity.findViewById(R.id.activity_monitor_result_report_root_layout), 5, null);
            } else {
                ToastUtil.show(activity.context, R.string.checknet_no_connection);
            }
        }
    }
}
