/*
 * Starts loading more in the Chat_ListView whenever the listened view is tapped; the clicked view
 * itself is not used.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;

class ChatListViewClickListener implements View.OnClickListener {

	final Chat_ListView view;
	
	ChatListViewClickListener(Chat_ListView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.startLoadMore();
	}

}
