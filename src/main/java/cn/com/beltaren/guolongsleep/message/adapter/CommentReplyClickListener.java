/*
 * Asks the hosting screen to reply to one comment by sending MSG_REPLY with its LikeMessage
 * through the adapter's handler.
 */
package cn.com.beltaren.guolongsleep.message.adapter;

import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;

class CommentReplyClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final LikeMessage item;

	CommentReplyClickListener(CommentListAdapter adapter, LikeMessage item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		Message msg = Message.obtain();
		msg.what = CommentListAdapter.MSG_REPLY;
		msg.obj = item;
		// The handler runs the reply UI on its own thread; this listener changes no view itself.
		adapter.handler.sendMessage(msg);
	}
}
