/*
 * Handles the result of the copy-link fetch. It dismisses the progress dialog, and on code 0 with
 * a link set it posts ClipboardCopyRunnable after 100 ms; otherwise it shows a retry toast.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;

/**
 * 分享链接Handler
 */
class LinkHandler extends Handler {
	final SharePopupWindow popup;
	LinkHandler(SharePopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void handleMessage(Message msg) {
		try {ProgressDialogHelper.dismissProgress();
		int errCode = msg.what;
		// Failure messages carry no obj, so unboxing here throws and the catch shows the same
		// retry toast.
		int shareType = (Integer) msg.obj;
		Log.v("Share", "what::" + errCode + ",obj::" + shareType);
		
		if (popup.shareLink != null) {
			if (errCode == 0) {
				this.postDelayed(new ClipboardCopyRunnable(this) , 100);
			} else
				ToastHelper.showToastNow(SharePopupWindow.appContext,
						"获取链接，请重试");
		} else {
			ToastHelper.showToastNow(SharePopupWindow.appContext,
					"获取链接，请重试");
		}
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.showToastNow(SharePopupWindow.appContext,
					"获取链接，请重试");
		}
	}
}
