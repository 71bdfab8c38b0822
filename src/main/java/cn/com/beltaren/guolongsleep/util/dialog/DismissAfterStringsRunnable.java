/*
 * Posted by showTitleAndMessageThenDismiss(String,String) to close the shared progress dialog one
 * second later.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

final class DismissAfterStringsRunnable implements Runnable {
	public void run() {
		ProgressDialogHelper.dismissProgress();
	}

}
