/*
 * When run, sends code 201511301 to handler2, the code ReplyHandler answers with
 * toggleExpressionPanel(true).
 */
package cn.com.beltaren.guolongsleep.community;

class DelayedMessageRunnable2 implements Runnable {
    final CommentsReplyActivity activity;

    DelayedMessageRunnable2(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler2.sendEmptyMessage(201511301);
    }
}
