/*
 * Forwards a reply tap to the hosting screen as a MSG_COMMENT message whose obj is the Review,
 * sent through the adapter's handler.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.entity.Review;

class ReplyClickListener implements View.OnClickListener{
		final CommentListAdapter adapter;
		final Review item;
		ReplyClickListener(CommentListAdapter adapter, Review r) {
			this.adapter = adapter;
			item = r;
		}
		
		@Override
		public void onClick(View v) {
			// sendMessage queues the message, so the handler's reply logic runs after this click
			// returns.
			Message msg = Message.obtain();
			msg.what = CommentListAdapter.MSG_COMMENT;
			msg.obj = item;
			adapter.handler.sendMessage(msg);
		}
		
	}
