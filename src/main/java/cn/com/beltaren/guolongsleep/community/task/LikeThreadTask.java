/*
 * Likes a thread with the AddLikeThread call, building the parameters from the single forumId
 * value. On success, onSuccess posts message 201511 to the handler, the same code LikeReviewTask
 * uses when it has no view. On failure, a non-null errorMessage from the request is shown in a
 * long toast.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.SuccessFlagRequest;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class LikeThreadTask extends CallbackTask {
	boolean succeeded = false;
	/**
	 * Stays null until doWork copies the request's message; a null message means no toast on
	 * failure.
	 */
	private String errorMessage = null;

	private Handler handler;
	private int forumId;

	public LikeThreadTask(Context context, int forumId, Handler handler) {
		super(context, false);
		this.handler = handler;
		this.forumId = forumId;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context, forumId);
		BaseLoader<Object> request = new SuccessFlagRequest(context, "AddLikeThread", dataJson.toMap(), handler);
		succeeded = request.isFinished();
		errorMessage = request.getErrorMessage();
	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			handler.sendEmptyMessage(201511);
		} else if (errorMessage != null) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

}
