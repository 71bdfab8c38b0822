/*
 * On click, sends the typed comment only if it is non-blank after trimming; a blank input, such as
 * three spaces, calls ToastUtil.show instead.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class SendCommentClickListener implements View.OnClickListener {
    final CommentsReplyActivity activity;

    SendCommentClickListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.commentInput.getText().toString().trim().equals("")) {
            activity.sendComment();
        } else {
            ToastUtil.show(activity.context, "");
        }

    }
}
