/*
 * Maps result codes from the forgot-password reset to feedback on NewPSWActivity. Code 0 shows the
 * reset-succeeded title and posts LogoutRedirectTask after 1500 ms, and 6 shows a no-permission
 * toast. Code 2000, which ChangePasswordForgotTask sends for a missing or unparsable reply, shows
 * a generic failure toast. Any other code is toasted via ErrorMessages.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class NewPswHandler extends Handler {
    NewPswHandler(NewPSWActivity newPSWActivity) {
        this.activity = newPSWActivity;
    }

    final NewPSWActivity activity;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ProgressDialogHelper.showTitleThenDismiss(R.string.user_find_password_reset_password_succeed);
                postDelayed(new LogoutRedirectTask(this), 1500);
                return;
            case 6:
                // Each non-success case dismisses the progress dialog before its toast.
                ProgressDialogHelper.dismissProgress();
                ToastUtil.show(this.activity.context, R.string.user_find_password_reset_password_failed_have_no_permission);
                return;
            case 2000:
                ProgressDialogHelper.dismissProgress();
                ToastUtil.show(this.activity.context, R.string.newpsw_error_failed);
                return;
            default:
                ProgressDialogHelper.dismissProgress();
                ToastUtil.show(this.activity.context, ErrorMessages.getErrorMessage(this.activity.context, message.what));
                return;
        }
    }
}
