/*
 * Deletes one review from a thread with the DeleteThreadReview call, sending the review's thread
 * id and its own id. If the call finishes and a handler was given, onSuccess posts message 201513
 * carrying the deleted Review so the caller can remove it. A failed call shows nothing.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.DeleteCommentRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class DeleteReviewTask extends CallbackTask {

	private boolean succeeded = false;
	private Handler handler;
	/**
	 * The Review being deleted; it also travels in the handler message.
	 */
	private Review thread;

	public DeleteReviewTask(Context context, Review thread, Handler handler) {
		super(context, true,context.getResources().getString(R.string.deleteing_comm));
		this.handler = handler;
		this.thread = thread;

	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context);
		dataJson.setThreadAndReview(thread.getThreadId(), thread.getId());
		DeleteCommentRequest request = new DeleteCommentRequest(context, "DeleteThreadReview", dataJson.toMap(), handler);
		succeeded = request.isFinished();
	}

	@Override
	protected void onSuccess() {

		if (succeeded && handler != null) {
			sendHandlerMessage(handler, 201513, thread);
		}
	}

}
