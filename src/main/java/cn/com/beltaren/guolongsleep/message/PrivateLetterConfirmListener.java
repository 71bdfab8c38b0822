/*
 * Dialog click handler that starts a PrivateLetterTask for the activity's current thread on the
 * shared AsyncTaskBase executor, then closes the dialog.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.message.task.PrivateLetterTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class PrivateLetterConfirmListener implements DialogInterface.OnClickListener {
	final Context context;
	final PrivateLetterActivity activity;

	PrivateLetterConfirmListener(PrivateLetterActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// threadId is read when the button is pressed, not when the listener is built. The button
		// index is never checked, so any button starts the task.
		new PrivateLetterTask(context, activity.threadId, null).executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);

		arg0.dismiss();
	}
}
