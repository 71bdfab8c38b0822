/*
 * Fetches one page of reviews for a thread through a "GetThreadReviewInfoById" request and
 * forwards the Review result to the caller's handler. setThreadAndReview puts the thread id and
 * page into the request map; doWork keeps the loader's result and onSuccess posts it with code
 * 201517.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.InfoLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class GetThreadReviewTask extends CallbackTask {

	private Handler handler;

	boolean loaded = false;
	private int threadId;
	private int page;
	private Review reviewInfo;

	public GetThreadReviewTask(Context context,int threadId ,int page, Handler handler) {
		super(context, false);
		this.handler = handler;
		this.threadId = threadId;
		this.page = page;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson json = new DataJson(context);
		json.setThreadAndReview(threadId, page);
		InfoLoader loader = new InfoLoader(context, "GetThreadReviewInfoById",
				json.toMap(), handler);
		reviewInfo =  loader.getResult();
	}

	@Override
	protected void onSuccess() {
		// Nothing is posted when the loader returned null, so a failed page load stays silent to
		// the handler.
		if(reviewInfo!=null){
			sendHandlerMessage(handler, 201517, this.reviewInfo);
		}
	}

}
