/*
 * Opens the liked or replied item: a thread goes to DetailsActivity by id, and a comment goes to
 * CommentsReplyActivity with the whole message.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.CommentsReplyActivity;
import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;

class CommentItemClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final LikeMessage item;

	CommentItemClickListener(CommentListAdapter adapter, LikeMessage item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		// isThread picks the target. Threads need only the id under "thread_id", while comments
		// pass the serialized LikeMessage.
		if (item.isThread()) {
			Bundle bundle = new Bundle();
			bundle.putInt("thread_id", item.getThreadId());
			Intent intent = new Intent(adapter.context, DetailsActivity.class);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context, CommentsReplyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mMessageForLike", item);
			// "from" = 1 is passed to CommentsReplyActivity with the message.
			bundle.putInt("from", 1);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}
}
