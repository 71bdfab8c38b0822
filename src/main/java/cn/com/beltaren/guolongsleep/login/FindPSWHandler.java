/*
 * Runs on the forgot-password screen's thread and turns task results into screen changes. Each
 * branch first dismisses the progress dialog. The code-sent branch starts the resend countdown,
 * the accepted branch opens NewPSWActivity with the phone and code, and any other value is treated
 * as an error code.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

/**
 * Results of the forgot-password tasks: 0 the code was sent, 1 the code was accepted, anything
 * else an error code.
 */
class FindPSWHandler extends Handler {
	final FindPSWActivity activity;

	FindPSWHandler(FindPSWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ProgressDialogHelper.dismissProgress();
			// The countdown starts only once the server has confirmed the code was sent.
			activity.countDownTimer.start();
			ToastUtil.show(activity.context, R.string.findpsw_sending_identify);
			break;
		case 1:
			ProgressDialogHelper.dismissProgress();
			Intent intent = new Intent(activity.context, NewPSWActivity.class);
			intent.putExtra("Phone", activity.phoneField.getText().toString().trim());
			// The phone and code are read from the fields as they stand when the reply arrives;
			// this parse uses the same digits FindPSWNextClickListener checked.
			intent.putExtra("Code", Integer.parseInt(activity.identifyField.getText().toString().trim()));
			activity.startActivity(intent);
			// Slides in from the right to match the forward move.
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		default:
			ProgressDialogHelper.dismissProgress();
			// Restores the get-code button's enabled state, background and text colours, so
			// another code can be asked for.
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.btn_findpsw_style);
			activity.getCodeButton.setTextColor(activity.getResources().getColorStateList(R.drawable.btn_text_drawable));
			// msg.what itself is the error code looked up for the text.
			ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context, msg.what));
		}
	}
}
