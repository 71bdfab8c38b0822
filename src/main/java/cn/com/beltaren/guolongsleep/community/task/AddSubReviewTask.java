/*
 * Sends a sub-review, addressed to a target member, under an existing review of a thread as the
 * AddSubReview call. doWork packs the thread id, review id, target member id and content into the
 * request parameters and keeps the finished flag. onSuccess then sends message 6010 to the
 * handler, and a failed call shows nothing.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.request.PositiveIdRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class AddSubReviewTask extends CallbackTask {
	boolean succeeded = false;

	private Handler handler;
	private Review review;
	private Subreview subReview;

	public AddSubReviewTask(Context context, Review review, Subreview subReview, Handler handler) {
		super(context, false);

		this.handler = handler;
		this.subReview = subReview;
		this.review = review;
	}

	@Override
	protected void doWork() throws Exception {

		DataJson dataJson = new DataJson(context);
		dataJson.setReviewContent(review.getThreadId(), review.getId(), subReview.getTargetMemberId(),
				subReview.getContent());
		PositiveIdRequest request = new PositiveIdRequest(context, "AddSubReview", dataJson.toMap(), handler);
		// The outcome is read from the request right after it is constructed; no separate execute
		// call is made.
		succeeded = request.isFinished();

	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			handler.sendEmptyMessage(6010);
		}

	}

}
