/*
 * Turns result codes from a password-change request into feedback on the thread that owns this
 * handler. Code 0 shows the success title and closes the screen 1.5 seconds later through
 * AlterPswFinishTask. Every other code, 2000 included, shows the failure title and a toast text
 * that ErrorMessages looks up for that code.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class AlterPswResultHandler extends Handler {

    final AlterPSWActivity activity;

    /**
     * Handler's no-argument constructor binds to the looper of the thread that builds this object,
     * so that thread must have a looper.
     */
    AlterPswResultHandler(AlterPSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ProgressDialogHelper.showTitleThenDismiss(R.string.user_find_password_reset_password_succeed);
                postDelayed(new AlterPswFinishTask(this), 1500);
                break;
            case 2000:
                ProgressDialogHelper.showTitleThenDismiss(R.string.alterpsw_failed);
                ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
                break;
            default:
                ProgressDialogHelper.showTitleThenDismiss(R.string.alterpsw_failed);
                ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
        }
    }

}
