/*
 * Runnable that posts the empty message 201511302 to SystemActivity's messageHandler.
 */
package cn.com.beltaren.guolongsleep.message;

class SystemRefreshListTask implements Runnable {
	final SystemActivity activity;

	SystemRefreshListTask(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(201511302);
	}
}
