/*
 * Positive button of a call dialog on the order detail screen: it dismisses the dialog and starts
 * an android.intent.action.CALL intent from the activity.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneDialogListener implements android.content.DialogInterface.OnClickListener
{
    final OrderDetailActivity activity;

    CallPhoneDialogListener(OrderDetailActivity orderdetailactivity)
    {
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        // 跳转电话拨打
        Intent intent = new Intent(
                "android.intent.action.CALL",
                Uri.parse(""));
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission or startActivity throws SecurityException.
        activity.startActivity(intent);
    }
}
