/*
 * When run, resumes a pending reply: flag 1 replies to the main comment, flag 2 replies to the
 * stored replyCandidate, and any other value clears firstReplyPrompt.
 */
package cn.com.beltaren.guolongsleep.community;

class ReplyStateRunnable implements Runnable {
    final CommentsReplyActivity activity;

    ReplyStateRunnable(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.flag == 1) {
            activity.replyToMainComment();
        } else if (activity.flag == 2) {
            activity.replyToSubComment(activity.replyCandidate);
        } else {
            activity.firstReplyPrompt = false;
        }

    }
}
