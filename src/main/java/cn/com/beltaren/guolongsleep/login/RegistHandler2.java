/*
 * Handles result codes for the phone registration screen on the handler's thread and updates
 * RegistActivity. Code 0 closes the progress dialog and posts NavigateToSetPswRunnable. Code 25
 * restores the get-code button and offers the already-registered dialog with a login option. Code
 * 6000 logs an analytics event, starts the countdown and shows the "sending code" toast. Every
 * other code restores the button and shows the text ErrorMessages gives for that code, which
 * includes 2000 from a failed task launch. Each branch closes the progress dialog that
 * sendVerifyCode or checkVerifyCode opened.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.umeng.analytics.MobclickAgent;

class RegistHandler2 extends Handler {
    final RegistActivity activity;

    RegistHandler2(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.v("RegistActivity", "msg.what::" + msg.what);
        switch(msg.what) {
            case 0: {
                ProgressDialogHelper.dismissProgress();
                // Navigation is posted rather than run inline, so it runs after this message has
                // finished.
                this.post(new NavigateToSetPswRunnable(this));
                break;
            }
            case 25: {
                ProgressDialogHelper.dismissProgress();
                activity.getIdentifyButton.setEnabled(true);
                activity.getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_style);
                activity.getIdentifyButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
                activity.showErrorDialog(activity.context, R.string.user_error_verify_phone_regesited_error);
                break;
            }
            case 6000: {
                MobclickAgent.onEvent(activity.context, "REG_VERIFY");
                // Starting the timer makes onTick disable the button and count down. The button is
                // then re-enabled only by onFinish or by a later error code.
                activity.countDownTimer.start();
                ProgressDialogHelper.dismissProgress();
                ToastUtil.show(activity.context, R.string.findpsw_sending_identify);
                break;
            }
            // Any unlisted code gives back the get-code button that RegistPhoneConfirmListener
            // disabled, so the user can ask again.
            default: {
                ProgressDialogHelper.dismissProgress();
                activity.getIdentifyButton.setEnabled(true);
                activity.getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_style);
                activity.getIdentifyButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
                ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
            }
        }
    }
}
