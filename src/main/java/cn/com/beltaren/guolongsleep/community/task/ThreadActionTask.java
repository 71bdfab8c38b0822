/*
 * Sends a thread action to the server as a NoOpRequest named by the caller, with only the thread
 * id in the map. No result is read and onSuccess does nothing.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.NoOpRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class ThreadActionTask extends CallbackTask {
	
	/**
	 * Action names callers pass as taskActionName; doWork uses it as the request method name.
	 */
	public static final String TASK_LIKE_THREAD = "TaskLikeThread";
	public static final String TASK_REVIEW_THREAD = "TaskReviewThread";
	private int threadId;
	private String actionName;
	
	public ThreadActionTask(Context context,String taskActionName, int threadId) {
		super(context, false);
		this.threadId = threadId;
		this.actionName = taskActionName;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson json = new DataJson(context);
		json.setThreadId(threadId );
		new NoOpRequest(context, actionName, json.toMap());
	}

	@Override
	protected void onSuccess() {
	}

}
