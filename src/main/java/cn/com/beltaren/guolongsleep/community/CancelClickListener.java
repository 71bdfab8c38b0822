/*
 * Dialog button handler that only dismisses the dialog; it stores the DetailsActivity it is given
 * but never uses it.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    final DetailsActivity activity;

    CancelClickListener(DetailsActivity detailsactivity) {
        activity = detailsactivity;
    }

    // 对话框点击取消
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
