/*
 * Runnable that posts the empty message 201511302 to the activity's messageHandler, so the work
 * runs on that handler's thread.
 */
package cn.com.beltaren.guolongsleep.message;

class PrivateLetterRefreshListTask implements Runnable {
	final PrivateLetterActivity activity;

	PrivateLetterRefreshListTask(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(201511302);
	}
}
