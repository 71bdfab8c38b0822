/*
 * Delayed task that sets animType to 2 and then finishes the handler's personal-data activity.
 */
package cn.com.beltaren.guolongsleep.login;

class FinishRunnable implements Runnable {
	PersonalDataHandler handler;
	
	FinishRunnable(PersonalDataHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.animType = 2;
		handler.activity.finish();
	}
}
