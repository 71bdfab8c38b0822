/*
 * Shows the result of a consultation submit. Code 0 shows the success title, which then dismisses,
 * and clears the form with resetForm. Any other code shows the failure title and toasts the
 * server's message if there is one. A 2000 message with no text, as SubmitQuestionRunnable sends
 * for a missing or unreadable reply, shows only the failure title.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;

class DoConsultSubmitHandler extends Handler {

	final DoConsultAcitivity activity;

	DoConsultSubmitHandler(DoConsultAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0){
			ProgressDialogHelper.showTitleThenDismiss(R.string.main_doctor_consult_submit_success);
			activity.resetForm();
		}else{
			ProgressDialogHelper.showTitleThenDismiss(R.string.main_doctor_consult_submit_faile);
			if (msg.obj != null) {
				ToastHelper.showToastNow(activity.context, msg.obj.toString());
			}
		}
	}
	
}
