/*
 * Shows the registration success dialog on Regist4ENActivity; Regist4ENHandler posts this task one
 * second after a successful registration.
 */
package cn.com.beltaren.guolongsleep.login;

class JumpToNextPageTask implements Runnable {

	final Regist4ENHandler handler;

	JumpToNextPageTask(Regist4ENHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.activity.showRegisterSuccessDialog();
	}

}
