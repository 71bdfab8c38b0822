/*
 * Main-thread handler for the registration result on the set-password screen, branching on
 * msg.what. On 0 it logs an analytics event, pops the stack to activity3's class, shows a success
 * title, and 1500 ms later runs RegistSuccessRunnable. On 25 it returns to NewMainActivity and
 * shows a login prompt. Any other code shows a failure title and a toast mapped from the code.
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

class RegistHandler extends Handler {
	SetPassWordActivity activity;
	
	RegistHandler(SetPassWordActivity activity) {
		this.activity =activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 注册成功
			MobclickAgent.onEvent(activity.context, "REG_SETPWD");
			ActivityStack.getInstance().popUntil(
					activity.activity3.getClass());
			ProgressDialogHelper
					.showTitleThenDismiss(R.string.register_regist_succed);
			postDelayed(new RegistSuccessRunnable(this), 1500);
			
			break;
		// For 25 the progress dialog is dismissed without a title, and the stack drops to
		// NewMainActivity before the prompt opens on this screen's context.
		case 25:
			// 手机号被注册
			ProgressDialogHelper.dismissProgress();
			ActivityStack.getInstance().popUntil(NewMainActivity.class);
			activity.showLoginPromptDialog(
					activity.context,
					R.string.user_error_verify_phone_regesited_error);
			break;
		// 2000 gets the same failure title and mapped toast as the default branch.
		case 2000:
			ProgressDialogHelper
					.showTitleThenDismiss(R.string.register_regist_failed);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what));
			break;
		default:
			ProgressDialogHelper
					.showTitleThenDismiss(R.string.register_regist_failed);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what));
		}
	}
}
