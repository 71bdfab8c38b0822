/*
 * Routes taps in the message center list. Rows before position 4 open SystemActivity for one
 * category. Every other row opens a private-letter chat with that entry's member.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.beltaren.guolongsleep.message.entity.MessageEntry;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class MessageItemClickListener extends BaseListView.BaseItemClickListener<MessageEntry> {

	final MessageActivity activity;
	
	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onListItemClick(MessageEntry entry, int position) {
		
		if (entry != null) {
			
			if (position < 4) {
				Intent intent = new Intent(activity.context, SystemActivity.class);
				// position - 1 becomes SystemActivity's messageType, so rows 1, 2 and 3 open
				// notifications (0), comments (1) and likes (2).
				intent.putExtra("code", position - 1);
				activity.startActivity(intent);

				// offset picks the unread count that belongs to the tapped row; only a count above
				// 0 hides the ignore button and clears that row's unread mark.
				int offset = 0;
				offset = position == 1 ? entry.getNoticeCount() : offset;
				offset = position == 2 ? entry.getReplyCount() : offset;
				offset = position == 3 ? entry.getLikeCount() : offset;
				
				if (activity.listAdapter != null && offset > 0) {
					activity.ignoreButton.setVisibility(View.GONE);
					activity.listAdapter.clearUnread(position - 1);
				}
				
			} else {
				 
				activity.messageId = entry.getMemberId();
				// The User carries the avatar, name and id that the chat screen receives as the
				// serializable "dto" extra.
				User dto = new User();
		    	dto.setAvatar(entry.getTargetAvatar());
		    	dto.setUserName(entry.getTargetName());
		    	dto.setUserId(entry.getMemberId());
			    Bundle bundle = new Bundle();
			    bundle.putSerializable("dto", dto);
			    Intent intent = new Intent(activity.context, PrivateLetterActivity.class);
			    intent.putExtras(bundle);
			    // Request code 2 lets MessageActivity tell this chat's result apart when it
			    // returns.
			    activity.startActivityForResult(intent, 2);
			    
			}
			
		}
		
	}

}
