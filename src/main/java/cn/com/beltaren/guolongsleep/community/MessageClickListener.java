/*
 * Opens the message screen on click only after checkLogin returns true; when it returns false,
 * this click does nothing more.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.message.MessageActivity;

class MessageClickListener implements View.OnClickListener {
    final CommunityActivity activity;

    MessageClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkLogin()) {
            activity.startActivity(new Intent(activity.context, MessageActivity.class));
        }

    }
}
