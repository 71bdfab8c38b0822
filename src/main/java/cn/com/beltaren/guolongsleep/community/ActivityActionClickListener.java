/*
 * Forwards every click on the view it is attached to into
 * CommentsReplyActivity.replyToMainComment, whichever view was clicked.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final CommentsReplyActivity activity;

    ActivityActionClickListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replyToMainComment();
    }
}
