/*
 * Posted by showTitleThenDismiss(String) to close the shared progress dialog two seconds later.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

final class DismissAfterMessageRunnable implements Runnable {
	public void run() {
		ProgressDialogHelper.dismissProgress();
	}

}
