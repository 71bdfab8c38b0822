/*
 * Click handler that calls startLoadMore on the Chat_ListView given at construction.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;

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
        owner.startLoadMore();
    }
}
