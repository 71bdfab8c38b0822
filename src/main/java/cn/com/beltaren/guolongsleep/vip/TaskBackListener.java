/*
 * Closes MyTaskActivity on click and sets animType to 2 first, so the value is already in place
 * while the activity finishes.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class TaskBackListener implements View.OnClickListener {
    final MyTaskActivity activity;

    TaskBackListener(MyTaskActivity myTaskActivity) {
        activity = myTaskActivity;
    }

    @Override
    public void onClick(View v) {
        activity.animType = 2;
        activity.finish();
    }
}
