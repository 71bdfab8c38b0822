/*
 * Reports either a thread or a review with the BBSReport call and tells the user the result in a
 * long toast. The toast shows either the fixed success text or the request's error message. A
 * BbsThread is sent as its id with a review id of 0, and a Review is sent as its thread id and its
 * own id.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.SilentFlagRequest;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class ReportTask extends CallbackTask {
	boolean succeeded = false;
	private String errorMessage;
	private Handler handler;
	private BbsThread review;
	private Review thread;

	public ReportTask(Context context, BbsThread review, Review thread, Handler handler) {
		super(context, true,context.getResources().getString(R.string.reporting_comm));
		this.handler = handler;
		this.review = review;
		this.thread = thread;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context);
		// When both a thread and a review are given, the Review's values are set last.
		if (review != null) {
			dataJson.setThreadAndReview(review.getId(), 0);
		}
		if (thread != null) {
			dataJson.setThreadAndReview(thread.getThreadId(), thread.getId());
		}
		BaseLoader<Object> request = new SilentFlagRequest(context, "BBSReport", dataJson.toMap(), handler);
		// The outcome is read from the request right after it is constructed; no separate execute
		// call is made.
		succeeded = request.isFinished();
		errorMessage = request.getErrorMessage();
	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
		} else if (errorMessage != null) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

}
