/*
 * Runnable that, when run, sends an empty message with what 201511301 to the send-post activity's
 * message handler.
 */
package cn.com.beltaren.guolongsleep.community;

/**
 * 类描述：用于延迟的线程类
 */
class DelayedMessageRunnable implements Runnable {
	final SendPostActivity activity;

	DelayedMessageRunnable(SendPostActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载function，用于发送消息
	 */
	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(201511301);
	}
}
