/*
 * Turns the result codes sent for a nickname save into user feedback on the main looper. Code 0
 * shows a "submitted" dialog and closes the screen when that dialog goes away. Every other code
 * shows a "not submitted" dialog plus a toast with the error text for that code.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class NicknameMessageHandler extends Handler{
    final ChangeNicknameActivity activity;
    NicknameMessageHandler(ChangeNicknameActivity changeNicknameActivity) {
        activity = changeNicknameActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0:
                ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_submited);
                // The listener goes on the shared static progressDialog after the show call. The
                // screen finishes only once the success dialog is dismissed, not as soon as the
                // message arrives.
                ProgressDialogHelper.progressDialog.setOnDismissListener(new DialogDismissListener(this));
                break;

            case 2000:
                ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
                // 2000 is the catch-all failure code: no server text is carried, so only the
                // code's own message is shown.
                ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
                break;

            default:
                String nickNameStr = null;
                // msg.obj carries the server's msg text for server error codes and is passed on as
                // extra detail. When it is null, the lookup gets null.
                if (msg.obj != null) {
                    nickNameStr = String.valueOf(msg.obj);
                }
                String errorMsg = ErrorMessages.getErrorMessage(activity.context, msg.what, nickNameStr);
                ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
                ToastUtil.show(activity.context, errorMsg);
                break;
        }

    }
}
