/*
 * Negative button of dialogs on the order detail screen; it only dismisses its own dialog and
 * leaves the order as it is.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{

    final OrderDetailActivity activity;

    CancelDialogListener(OrderDetailActivity orderdetailactivity)
    {
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface  dialogInterface, int which)
    {
        dialogInterface.dismiss();
        // 点击取消按钮，关闭对话框
    }
}
