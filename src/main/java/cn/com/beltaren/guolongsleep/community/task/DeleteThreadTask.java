/*
 * Deletes one forum thread through a "DeleteThread" request while a progress message from the
 * string resources is shown, then tells the caller through its handler. The constructor passes
 * true and that message to CallbackTask; doWork records whether the request finished, and
 * onSuccess posts the thread only when it did.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.DeleteTopicRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

/**
 * 
  * @ClassName: DeleteThreadTask
  * @Description: 删除帖子
  *
 */
public class DeleteThreadTask extends CallbackTask {
	
	private BbsThread thread;
	private Handler handler;
	private boolean deleted = false;
	public DeleteThreadTask(Context context,BbsThread thread ,Handler handler) {
		super(context, true,context.getResources().getString(R.string.deleteing_comm));
		this.handler = handler;
		this.thread = thread;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson json = new DataJson(context);
		json.setThreadReviews(thread.getId(), 0);
		DeleteTopicRequest request = new DeleteTopicRequest(context, "DeleteThread", json.toMap(), handler);
		deleted = request.isFinished();
	}

	@Override
	protected void onSuccess() {
		if(deleted){
			// The BbsThread object itself is the payload with code 20151111; a failed deletion
			// sends nothing, so the handler hears only of completed deletions.
			sendHandlerMessage(handler, 20151111, thread);
		}
	}

}
