/*
 * Runnable that posts the empty message 201511301 to the activity's messageHandler, so the work
 * runs on that handler's thread.
 */
package cn.com.beltaren.guolongsleep.message;

class PrivateLetterShowProgressTask implements Runnable {
	final PrivateLetterActivity activity;

	PrivateLetterShowProgressTask(PrivateLetterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(201511301);
	}
}
