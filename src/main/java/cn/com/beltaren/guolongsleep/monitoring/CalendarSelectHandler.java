/*
 * Applies values posted to it to MonitorCalendarSelectActivity, on the thread whose Looper the
 * handler is bound to. Messages 1 and 4 resize and reveal the pager, message 2 sets the title
 * text, and message 3 hands the picked date back to the caller and closes the activity. Each case
 * casts msg.obj to the type it expects, so senders must pair each what code with the matching
 * payload.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

class CalendarSelectHandler extends Handler {
    final MonitorCalendarSelectActivity activity;

    CalendarSelectHandler(MonitorCalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be an Integer; a null or non-Integer payload throws before any
                // layout change.
                int height = ((Integer) msg.obj).intValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.pager.getLayoutParams();
                params.height = height;
                activity.pager.setLayoutParams(params);
                activity.pager.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                String title = (String) msg.obj;
                activity.titleView.setText(title);
            }
            break;
            case 3: {
                String date = (String) msg.obj;
                Log.v("CalendarResult", "date::" + date);
                Intent intent = new Intent();
                intent.putExtra("CalendarResult", date);
                // The result is set before finish() so the starting activity receives the date in
                // the CalendarResult extra with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            break;
            case 4: {
                int height = ((Integer) msg.obj).intValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.pager.getLayoutParams();
                params.height = height;
                activity.pager.setLayoutParams(params);
                activity.pager.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
