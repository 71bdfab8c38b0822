/*
 * Removes the like from a thread with the DeleteLikeThread call, building the parameters from
 * forumId alone. On success, onSuccess posts message 201512 to the handler, the same code
 * UnlikeReviewTask uses when it has no view. A failed call shows nothing and posts no message.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.FlagRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class UnlikeThreadTask extends CallbackTask {
	private boolean succeeded = false;

	private Handler handler;
	private int forumId;

	public UnlikeThreadTask(Context context, int fourmId, Handler handler) {
		super(context, false);
		this.handler = handler;
		this.forumId = fourmId;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context, forumId);
		FlagRequest thread = new FlagRequest(context, "DeleteLikeThread", dataJson.toMap(), handler);

		succeeded = thread.isFinished();
	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			handler.sendEmptyMessage(201512);
		}

	}

}
