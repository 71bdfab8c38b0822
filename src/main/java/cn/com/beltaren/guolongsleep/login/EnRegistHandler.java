/*
 * Turns result codes posted to EnRegistActivity into UI feedback. Code 0 shows the success title
 * and schedules ExitActivityTask after 1000 ms. Any other code dismisses the progress dialog and
 * toasts a message from ErrorMessages.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class EnRegistHandler extends Handler {
    EnRegistHandler(EnRegistActivity enRegistActivity) {
        this.activity = enRegistActivity;
    }

    final EnRegistActivity activity;

    @Override
    public void handleMessage(Message message) {
        String detail = null;
        if (message.what == 0) {
            ProgressDialogHelper.showTitleThenDismiss(R.string.submit_suceed);
            postDelayed(new ExitActivityTask(this), 1000);
            return;
        }
        ProgressDialogHelper.dismissProgress();
        // When obj is present, its string form is passed to ErrorMessages as detail text along
        // with the code, such as the server msg sent by ResetPasswordByEmailTask.
        if (message.obj != null) {
            detail = String.valueOf(message.obj);
        }
        ToastUtil.show(this.activity.context, ErrorMessages.getErrorMessage(this.activity.context, message.what, detail));
    }
}
