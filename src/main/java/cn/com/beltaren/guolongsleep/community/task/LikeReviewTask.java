/*
 * Likes a review with the AddLikeThreadReview call, sending forumId and threadId as the thread and
 * review pair. With the view-taking constructor, onSuccess updates the Review and its like-count
 * label in place. With the shorter constructor, it posts message 201511 to the handler instead. A
 * failed call changes nothing.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.MarkFlagRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class LikeReviewTask extends CallbackTask {
	boolean succeeded = false;
	private Handler handler;
	/**
	 * Null with the four-argument constructor; whether it is set decides between the in-place
	 * update and the handler message in onSuccess.
	 */
	private TextView likeCountView;
	private Review likedItem;
	private int forumId;
	private int threadId;

	public LikeReviewTask(Context context, int forumId, int threadId, Handler handler) {
		super(context, false);

		this.handler = handler;
		this.forumId = forumId;
		this.threadId = threadId;
	}

	public LikeReviewTask(Context context, TextView likeCountView, Review likedItem, int forumId, int threadId,
			Handler handler) {
		super(context, false);

		this.handler = handler;
		this.forumId = forumId;
		this.threadId = threadId;
		this.likeCountView = likeCountView;
		this.likedItem = likedItem;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context);
		dataJson.setThreadAndReview(forumId, threadId);
		MarkFlagRequest request = new MarkFlagRequest(context, "AddLikeThreadReview", dataJson.toMap(), handler);
		succeeded = request.isFinished();

	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			if (likeCountView != null) {
				likedItem.setLike(true);
				// The count goes up by one and is shown as a number when positive; for example, 0
				// becomes 1 and the view shows "1". A count still at or below zero after the
				// increment shows the fixed label "赞".
				likedItem.setLikeCount(likedItem.getLikeCount() + 1);
				if (likedItem.getLikeCount() <= 0) {
					likeCountView.setText("赞");
				} else {
					likeCountView.setText("" + likedItem.getLikeCount());
				}
			} else {
				handler.sendEmptyMessage(201511);
			}

		}

	}

}
