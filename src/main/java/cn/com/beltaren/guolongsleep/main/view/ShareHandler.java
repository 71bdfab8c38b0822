/*
 * Handles the fetch result for the five platform buttons. It dismisses the progress dialog and, on
 * code 0, posts ShareRunnable for the share type after 100 ms; any other code shows a retry toast.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;

class ShareHandler extends Handler {
	final SharePopupWindow popup;
	ShareHandler(SharePopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void handleMessage(Message msg) {
		try {ProgressDialogHelper.dismissProgress();
		int errCode = msg.what;
		// Error messages have no obj, so this unboxing throws into the catch.
		int shareType = (Integer) msg.obj;
		Log.v("Share", "what::" + errCode + ",obj::" + shareType);
		
		if (errCode == 0) {
			this.postDelayed(new ShareRunnable(this,shareType), 100);
		} else
			ToastHelper.showToastNow(SharePopupWindow.appContext,
					"分享异常，请重试");
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.showToastNow(SharePopupWindow.appContext,
					"分享异常，请重试");
		}
	}
}
