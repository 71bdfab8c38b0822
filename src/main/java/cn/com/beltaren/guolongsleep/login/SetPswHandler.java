/*
 * Turns registration result codes into feedback on SetPSWActivity. Code 0 logs a REG_SETPWD
 * analytics event, removes activity2 from the activity stack, shows the success title and posts
 * LoginRedirectTask after 1500 ms. Code 25 pops back to NewMainActivity and shows a login prompt
 * dialog. Any other code, 2000 included, shows the failure title and toasts the ErrorMessages text
 * for that code.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class SetPswHandler extends Handler {
    SetPswHandler(SetPSWActivity setPSWActivity) {
        this.activity = setPSWActivity;
    }

    final SetPSWActivity activity;

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                MobclickAgent.onEvent(this.activity.context, "REG_SETPWD");
                // Only activity2 is popped now; the activity itself stays until LoginRedirectTask
                // finishes it after the delay.
                ActivityStack.getInstance().popActivity(this.activity.activity2);
                ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_succed);
                postDelayed(new LoginRedirectTask(this), 1500);
                break;
            case 25:
                // Phone number is already registered
                ProgressDialogHelper.dismissProgress();
                ActivityStack.getInstance().popUntil(NewMainActivity.class);
                this.activity.showLoginPromptDialog(this.activity.context, R.string.user_error_verify_phone_regesited_error);
                break;
            // The 2000 case and the default run identical code.
            case 2000:
                ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
                ToastUtil.show(this.activity.context, ErrorMessages.getErrorMessage(this.activity.context, message.what));
                break;
            default:
                ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
                ToastUtil.show(this.activity.context, ErrorMessages.getErrorMessage(this.activity.context, message.what));
                break;
        }
    }
}
