package cn.com.beltaren.guolongsleep.main.view;

import android.view.ViewTreeObserver;

import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;

/**
 * Stores the height of the list's measured view once layout is done.
 */
class ChatListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Chat_ListView owner;

    ChatListLayoutListener(Chat_ListView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Taken after layout because the height is 0 before the view is measured.
        owner.refreshHeight = owner.headerContent.getHeight();
        // Removed after the first call so later layouts leave the stored height unchanged.
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
