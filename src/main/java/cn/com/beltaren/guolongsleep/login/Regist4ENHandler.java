/*
 * Handles registration results for Regist4ENActivity. Code 0 logs the REG_SETPWD analytics event,
 * shows the success title, and one second later shows the success dialog. Code 2000 and every
 * other code show the failed title and a toast with the error text.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class Regist4ENHandler extends Handler {

	final Regist4ENActivity activity;

	Regist4ENHandler(Regist4ENActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MobclickAgent.onEvent(this.activity.context, "REG_SETPWD");
			ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_succed);
			

			postDelayed(new JumpToNextPageTask(this), 1000);
			break;
		case 2000:
			ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what));
			break;
		default:
			ProgressDialogHelper.showTitleThenDismiss(R.string.register_regist_failed);
			ToastUtil.show(
					activity.context,
					ErrorMessages.getErrorMessage(activity.context,
							msg.what, msg.obj.toString()));
			break;
		}

	}
}
