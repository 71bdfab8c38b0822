/*
 * Delayed task posted by RegistHandler on success; it calls showRegisterEmailSuccess on the
 * set-password activity.
 */
package cn.com.beltaren.guolongsleep.login;

class RegistSuccessRunnable implements Runnable {
	RegistHandler handler;
	
	RegistSuccessRunnable(RegistHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.showRegisterEmailSuccess();
	}
}
