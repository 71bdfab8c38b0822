/*
 * Item click listener for the chat list that does nothing on a tap, so chat rows have no click
 * action; the activity reference is kept but not read.
 */
package cn.com.beltaren.guolongsleep.message;

import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListViewLetter;

class PrivateLetterItemListener extends
		BaseListViewLetter.BaseItemClickListener<ChatMessage> {

	final PrivateLetterActivity activity;
	
	PrivateLetterItemListener(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onListItemClick(ChatMessage message, int position) {
	}

}
