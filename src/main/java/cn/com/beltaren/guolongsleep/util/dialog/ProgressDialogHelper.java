/*
 * Keeps one shared MyProgressBarDialog in a static field. Each showProgress call builds a new one
 * and replaces the reference, and the other methods act on whichever dialog is current. The
 * ...ThenDismiss methods update its text and post a delayed dismiss, so a caller shows progress
 * first and finishes with one of them.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.Context;
import android.os.Handler;

public class ProgressDialogHelper {

	public static MyProgressBarDialog progressDialog = null;

	public static void showProgress(Context context,int msg) {
		progressDialog=new MyProgressBarDialog(context);
		progressDialog.setTitleResource(msg);
		progressDialog.show();
	}
	//更新title
	public static void updateTitle(int msg) {
		if(progressDialog!=null)
		progressDialog.setTitleResource(msg);
	}
	public static void cancelProgress(){
		if(progressDialog!=null)
		progressDialog.cancel();
	}

	/**
	 * Unlike the other overloads, this one does not call show(); the caller must show the returned
	 * dialog.
	 */
	public static MyProgressBarDialog showProgress(Context context,String msg) {
		progressDialog=new MyProgressBarDialog(context);
		progressDialog.setTitleText(msg);
		return progressDialog;
	}
	public static void showProgress(Context context) {
		
		progressDialog=new MyProgressBarDialog(context);
		progressDialog.show();
	}

	/**
	 * The isShowing check makes a repeated or late dismiss do nothing.
	 */
	public static void dismissProgress() {
		if (progressDialog != null&&progressDialog.isShowing())
			progressDialog.dismiss();
	}


	/**
	 * Expects showProgress to have run first. If no dialog was ever built, progressDialog is null
	 * and this throws.
	 */
	public static void showTitleThenDismiss(int msg){
		progressDialog.setTitleResource(msg);
		new Handler().postDelayed(new DismissAfterIntRunnable(), 1000L);
	}
	public static void showTitleAndMessageThenDismiss(int title,int message){
		progressDialog.setTitleAndMessage(title,message);
		new Handler().postDelayed(new DismissAfterIntPairRunnable(), 1000L);
	}
	public static void showTitleAndMessageThenDismiss(String title,String message){
		progressDialog.setTitleAndMessage(title,message);
		new Handler().postDelayed(new DismissAfterStringsRunnable(), 1000L);
	}
	public static void showTitleThenDismiss(String msg){
		progressDialog.setTitleText(msg);
		new Handler().postDelayed(new DismissAfterMessageRunnable(), 2000L);
	}

}
