/*
 * Shows the result of the profile submit on the shared progress dialog. Code 0 shows the submitted
 * title and attaches MyInfoDismissListener, so the page closes when that dialog goes away. Code
 * 2000 shows the not-submitted title and a toast with the mapped message. Any other code does the
 * same, but also passes obj as detail to the error lookup.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

/**
 *	
  * 个人信息 提交结果处理
  *
 */
class MyInfoMessageHandler extends Handler {
    final MyInfoActivity activity;

    MyInfoMessageHandler(MyInfoActivity myInfoActivity) {
        this.activity = myInfoActivity;
    }

    /**
     *	处理message  
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 0: 
            ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_submited);
            // The listener goes on the static progressDialog field after the title is shown, so
            // the finish is tied to whatever dialog that field holds at this moment.
            ProgressDialogHelper.progressDialog.setOnDismissListener(new MyInfoDismissListener(this));
            break;
        case 2000: 
            ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
            ToastUtil.show(this.activity.context, ErrorMessages.getErrorMessage(this.activity.context, message.what));
            break;
        default: 
            Object obj = message.obj;
            String detail = null;
            if (obj != null) {
                detail = String.valueOf(message.obj);
            }

            String errorMessage = ErrorMessages.getErrorMessage(this.activity.context, message.what, detail);
            ProgressDialogHelper.showTitleThenDismiss(R.string.more_user_management_add_tip_no_submited);
            ToastUtil.show(this.activity.context, errorMessage);
        }

    }
}
