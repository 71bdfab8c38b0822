/*
 * Posted by showTitleThenDismiss(int) to close the shared progress dialog one second later.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

final class DismissAfterIntRunnable implements Runnable {
	public void run() {
		ProgressDialogHelper.dismissProgress();
	}

}
