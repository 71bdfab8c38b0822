/*
 * Dialog button handler that cancels its dialog and then finishes the Activity it was given. This
 * closes the screen that showed the dialog.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
    final Activity activity;

    FinishClickListener(final Activity activity) {
        this.activity = activity;
    }

     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        dialog.cancel();
        activity.finish();
    }
 }
