/*
 * Click handler that opens the report's delete dialog only when a record is loaded.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class ResultActionClickListener implements View.OnClickListener {
    final NewMonitorResultReportActivity activity;

    ResultActionClickListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onClick(View v) {
        // A null sleepId means no record is shown, such as after the last one is deleted, so the
        // tap does nothing.
        if (activity.sleepId != null)
            activity.showDeleteDialog();
    }
}
