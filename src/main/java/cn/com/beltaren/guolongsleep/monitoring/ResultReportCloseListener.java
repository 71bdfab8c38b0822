/*
 * Click listener that sets the report activity's animType to 2 and then finishes it.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class ResultReportCloseListener implements View.OnClickListener {
    final MonitorResultReportActivity activity;

    ResultReportCloseListener(MonitorResultReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
