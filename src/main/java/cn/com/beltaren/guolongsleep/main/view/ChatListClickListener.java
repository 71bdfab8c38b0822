package cn.com.beltaren.guolongsleep.main.view;

import android.view.View;

/**
 * Forwards clicks to the chat list view.
 */
class ChatListClickListener implements View.OnClickListener {

    final Chat_ListView owner;

    ChatListClickListener(Chat_ListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick();
    }
}
