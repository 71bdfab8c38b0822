/*
 * Posted by showTitleAndMessageThenDismiss(int,int) to close the shared progress dialog one second
 * later.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

final class DismissAfterIntPairRunnable implements Runnable {
	public void run() {
		ProgressDialogHelper.dismissProgress();
	}

}
