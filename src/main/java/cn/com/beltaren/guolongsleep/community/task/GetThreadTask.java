/*
 * Loads a single thread by id through a "GetThreadInfoById" request and passes the BbsThread to
 * the caller's handler with code 201514. doWork stores the loader's result, and onSuccess sends it
 * only if it is non-null.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.DetailLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class GetThreadTask extends CallbackTask {

	private Handler handler;
	private int threadId;
	private BbsThread thread;
	public GetThreadTask(Context context,int threadId , Handler handler) {
		super(context, false);
		this.handler = handler;
		this.threadId = threadId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void doWork() throws Exception {
		// The thread id goes straight into the DataJson constructor here, rather than through a
		// setter after construction.
		DetailLoader loader = new DetailLoader(context, "GetThreadInfoById",
				new DataJson(context ,threadId).toMap(), handler);
		thread = loader.getResult();
	}

	@Override
	protected void onSuccess() {
		if(thread!=null){
			sendHandlerMessage(handler, 201514, this.thread);
		}
	}

}
