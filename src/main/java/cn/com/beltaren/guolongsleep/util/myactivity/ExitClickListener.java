/*
 * Dialog button listener that ends the whole app by killing its own process; it serves as the
 * permission dialog's cancel button.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
