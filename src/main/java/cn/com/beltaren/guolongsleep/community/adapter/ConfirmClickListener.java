/*
 * Confirm button for a thread admin dialog: it starts an AdminManageThreadTask for the captured
 * thread and content string on the shared AsyncTaskBase executor, passing it the adapter's
 * handler, then closes the dialog.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.task.AdminManageThreadTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class ConfirmClickListener implements
		DialogInterface.OnClickListener {
	final PostListAdapter adapter;
	final Context context;
	final BbsThread item;
	final String content;

	ConfirmClickListener(PostListAdapter parent,
			Context paramContext, BbsThread thread,
			String paramString) {
		this.adapter = parent;
		this.context = paramContext;
		this.item = thread;
		this.content = paramString;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		new AdminManageThreadTask(this.context, this.item,
				this.content, adapter.handler).executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
		// The task runs asynchronously, so the dialog closes at once without waiting for its
		// outcome.
		paramDialogInterface.dismiss();
	}
}
