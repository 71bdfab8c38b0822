/*
 * Removes the like from a review with the DeleteLikeThreadReview call, sending forumId and
 * threadId as the thread and review pair. With the view-taking constructor, onSuccess clears the
 * Review's like flag and updates the count label in place. Otherwise it posts message 201512 to
 * the handler. A failed call changes nothing.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.ToggleRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class UnlikeReviewTask extends CallbackTask {
	boolean succeeded = false;

	private Handler handler;
	/**
	 * Null with the four-argument constructor, which makes onSuccess post message 201512 instead
	 * of updating a view.
	 */
	private TextView likeCountView;
	private Review likedItem;
	private int forumId;
	private int threadId;

	public UnlikeReviewTask(Context context, int forumId, int threadId, Handler handler) {
		super(context, false);

		this.handler = handler;
		this.forumId = forumId;
		this.threadId = threadId;

	}

	public UnlikeReviewTask(Context context, TextView likeCountView, Review likedItem, int forumId, int threadId,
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
		ToggleRequest request = new ToggleRequest(context, "DeleteLikeThreadReview", dataJson.toMap(), handler);
		succeeded = request.isFinished();

	}

	@Override
	protected void onSuccess() {
		if (succeeded) {
			if (likeCountView != null) {
				likedItem.setLike(false);
				// The count drops by one: 3 becomes 2 and the view shows "2", while 1 becomes 0
				// and the view shows the fixed label "赞" instead of a number.
				likedItem.setLikeCount(likedItem.getLikeCount() - 1);
				if (likedItem.getLikeCount() <= 0) {
					likeCountView.setText("赞");
				} else {
					likeCountView.setText("" + likedItem.getLikeCount());
				}
			} else {
				handler.sendEmptyMessage(201512);
			}
		}

	}

}
