/*
 * Handler that turns result codes into feedback on FindPSW4ENActivity. Code 0 shows the success
 * title and, one second later, the success dialog through FinishActivityTask. Code 2000 and any
 * other code show the failure title plus an error toast from ErrorMessages.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class RegisterResultHandler extends Handler
{
    final FindPSW4ENActivity activity;
    
    RegisterResultHandler(FindPSW4ENActivity findpsw4enactivity)
    {
        activity = findpsw4enactivity;
    }

    public void handleMessage(Message message)
    {
        int i = message.what;
        switch(i)
        {
        case 0:
            ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_succed);
            // postDelayed runs FinishActivityTask on this handler's thread after 1000 ms, so the
            // success title is visible before the dialog opens.
            postDelayed(new FinishActivityTask(this), 1000L);
            break;

        case 2000:
            ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
            // This case does not read message.obj, so senders may attach null with 2000.
            ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, message.what));
            break;

        default:
            ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
            // Every other code calls message.obj.toString(), so senders must attach a non-null
            // object, as ResetPasswordByEmailTask2 does with the server msg.
            ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, message.what, message.obj.toString()));
            break;
        }
    }
}
