/*
 * Closes the report screen, setting animType to 2 first so the value is in place when the activity
 * finishes.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final NewMonitorResultReportActivity activity;

    ResultCloseClickListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
