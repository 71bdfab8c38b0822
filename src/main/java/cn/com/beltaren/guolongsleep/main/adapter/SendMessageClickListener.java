/*
 * Click handler that posts the review to the owning adapter's handler in a pooled Message with
 * what code 20151106. The handler decides what happens next.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.entity.Review;

class SendMessageClickListener implements View.OnClickListener {
    final Review post;

    final CommentAdapter owner;

    SendMessageClickListener(CommentAdapter owner, Review post1) {
        this.owner = owner;
        this.post = post1;
    }

    @Override
    public void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = 20151106;
        msg.obj = post;
        owner.handler.sendMessage(msg);
    }
}
