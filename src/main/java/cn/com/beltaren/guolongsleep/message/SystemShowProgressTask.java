/*
 * Runnable that posts the empty message 201511301 to SystemActivity's messageHandler.
 */
package cn.com.beltaren.guolongsleep.message;

class SystemShowProgressTask implements Runnable {
	final SystemActivity activity;

	SystemShowProgressTask(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(201511301);
	}
}
