/*
 * Click listener that opens the delete dialog on MonitorResultReportActivity only while a report
 * is selected, that is while sleepId is not null.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class ResultReportClickListener implements View.OnClickListener {
    final MonitorResultReportActivity activity;

    ResultReportClickListener(MonitorResultReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sleepId != null) {
            activity.showDeleteDialog();
        }
    }
}
