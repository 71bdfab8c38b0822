/*
 * Task that sends a fixed empty message code to the activity's handler2, so the reaction runs on
 * that handler's looper thread.
 */
package cn.com.beltaren.guolongsleep.community;

class SendEmptyMessageRunnable implements Runnable {

	final CommentsReplyActivity activity;

	SendEmptyMessageRunnable(CommentsReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler2.sendEmptyMessage(201511302);
	}

}
