/*
 * Handles replies to a gold recharge request on the thread whose Looper it was created on, and
 * dismisses the progress dialog in every branch.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;

/**
 * 金币充值子线程消息处理类
 * 处理一些常见问题
 */
class RechargeHandler extends Handler {
    final GoldRechargeActivity activity;

    RechargeHandler(GoldRechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 is success: the dialog closes and the screen finishes 1500 ms later through
            // FinishRunnable.
            case 0:
                ProgressDialogHelper.dismissProgress();
                postDelayed(new FinishRunnable(this), 1500);// 延时退出
                break;
            // Code 2000 shows the text ErrorMessages provides for that code.
            case 2000:
                MusicManager.showMessage(activity.context, ErrorMessages
                        .getErrorMessage(activity.context,
                                2000));
                ProgressDialogHelper.dismissProgress();
                break;
            default:
                // Any other code shows msg.obj as text only when it is non-null; otherwise the
                // dialog just closes.
                if (msg.obj != null) // 处理各种情况下的错误问题
                    MusicManager.showMessage(activity.context, msg.obj.toString());
                ProgressDialogHelper.dismissProgress();
        }
    }
}
