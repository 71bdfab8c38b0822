/*
 * Dialog button listener that only dismisses its dialog; showDialog2 uses it for the OK button.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
