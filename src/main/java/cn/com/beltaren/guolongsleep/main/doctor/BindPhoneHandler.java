/*
 * Handles bind-phone results by msg.what, and every branch first dismisses the progress dialog. On
 * success the activity finishes through BindPhoneSuccessRunnable. A sent code starts verifyTimer.
 * Code 25 and all other codes restore the get-code button that BindPhoneClickListener disabled and
 * tell the user why.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class BindPhoneHandler extends Handler {
	
	final DocBindPhoneAcitivity activity;
	
	BindPhoneHandler(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.v("RegistActivity", "msg.what::" + msg.what);
		switch (msg.what) {
		
		case 0://绑定成功
			ProgressDialogHelper.dismissProgress();
			
			// post runs the runnable on a later pass of this handler's queue, so the dialog is
			// already dismissed when the activity finishes.
			post(new BindPhoneSuccessRunnable(this));
			break;
		
		case 25://该手机号已注册
			ProgressDialogHelper.dismissProgress();
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
			activity.showConfirmDialog(activity.context, R.string.user_error_verify_phone_regesited_error);
			break;
		case 6000: // 发送验证码成功
			activity.verifyTimer.start();
			ProgressDialogHelper.dismissProgress();
			ToastUtil.show(activity.context,R.string.main_doctor_get_identify);
			break;
		default:
			ProgressDialogHelper.dismissProgress();
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
			// ErrorMessages turns the numeric code into display text, which is both logged and
			// shown as a toast.
			Log.e("bindphone", "ReErrorCode.reString(context, msg.what)  "+ErrorMessages.getErrorMessage(activity.context, msg.what));
			ToastUtil.show(activity.context,ErrorMessages.getErrorMessage(activity.context, msg.what));
			break;

		}
	}

}
