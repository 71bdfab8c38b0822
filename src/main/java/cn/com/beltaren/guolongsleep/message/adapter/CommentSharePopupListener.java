/*
 * Builds a Review from a comment notification's ids, author and avatar, then shows the reply
 * report popup at the bottom centre of the current window.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;

class CommentSharePopupListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final LikeMessage item;

	CommentSharePopupListener(CommentListAdapter adapter, LikeMessage item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		// Only the ids, author and avatar are copied; other Review fields keep their defaults.
		Review review = new Review();
		review.setId(item.getReviewId());
		review.setThreadId(item.getThreadId());
		review.setMemberId(item.getMemberId());
		review.setUserAvatar(item.getUserAvatar());
		review.setUserName(item.getUserName());

		// The adapter's context must be an Activity, because its window's decor view anchors the
		// popup. The adapter handler is passed to the popup.
		ReportPopup.createForReply(adapter.context, null, review, adapter.handler).showAtLocation(((Activity) adapter.context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
