/*
 * Runs a forum administrator action on a thread through the BBSAdminManageForThread call, sending
 * the action string and position with the thread id. After a successful call, onSuccess updates
 * the local BbsThread for some actions and posts one of three message codes to the handler. A
 * failed call shows errorMessage in a long toast.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.QuietFlagRequest;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class AdminManageThreadTask extends CallbackTask {
	boolean succeeded = false;
	private String errorMessage = null;

	private Handler handler;
	private int reviewId;
	/**
	 * List position of the item. It stays 0 with the four-argument constructor, which makes
	 * deletes send the thread instead of a position.
	 */
	private int position;
	private String action;
	private BbsThread review;

	public AdminManageThreadTask(Context context, BbsThread review, String action, int position, Handler handler) {
		super(context, true,context.getResources().getString(R.string.joining_comm2));
		this.handler = handler;
		this.reviewId = review.getId();
		this.action = action;
		this.review = review;
		this.position = position;
	}

	/**
	 * Leaves position at 0, so both the request and onSuccess see position 0.
	 */
	public AdminManageThreadTask(Context context, BbsThread review, String action, Handler handler) {
		super(context, true,context.getResources().getString(R.string.joining_comm2));
		this.handler = handler;
		this.reviewId = review.getId();
		this.action = action;
		this.review = review;
	}

	@Override
	protected void doWork() throws Exception {
		DataJson dataJson = new DataJson(context);
		dataJson.setThreadReview(reviewId, position, action);
		BaseLoader<Object> request = new QuietFlagRequest(context, "BBSAdminManageForThread", dataJson.toMap(), handler);
		succeeded = request.isFinished();
		errorMessage = request.getErrorMessage();
	}

	@Override
	protected void onSuccess() {
		// An action matching none of the branches below sends no message, even after a successful
		// call.
		if (succeeded) {
			// "D" and "DeleteReview" are handled alike: a positive position is sent as message
			// 20151112, and otherwise the thread itself is sent as 20151111.
			if (action.equals("D")) {
				if (position > 0) {
					sendHandlerMessage(handler, 20151112, position);
				} else {
					sendHandlerMessage(handler, 20151111, review);
				}
			} else if (action.equals("Z")) {
				sendHandlerMessage(handler, 20151110, review);
			} else if (action.equals("J")) {
				// "J" flips the extractive flag, so applying it twice restores the original state.
				review.setExtractive(!review.isExtractive());
				sendHandlerMessage(handler, 20151110, review);
			} else if (action.equals("T")) {
				// "T" and "M" set the recommend type to 2 and 0 respectively. Like "Z", each then
				// sends the updated thread as message 20151110.
				review.setRecommendType(2);
				sendHandlerMessage(handler, 20151110, review);
			} else if (action.equals("M")) {
				review.setRecommendType(0);
				sendHandlerMessage(handler, 20151110, review);
			} else if(action.equals("DeleteReview")){
				if (position > 0) {
					sendHandlerMessage(handler, 20151112, position);
				} else {
					sendHandlerMessage(handler, 20151111, review);
				}
			}
		} else if (errorMessage != null) {
			Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

}
