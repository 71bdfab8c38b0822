/*
 * Handles share messages: it closes the progress dialog, then either shows a toast or schedules a
 * ShareRunnable carrying the share-type code from msg.obj.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class ShareHandler extends Handler{
	final SharePopup owner;
	ShareHandler (SharePopup sharePopup){
    	owner = sharePopup;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			ProgressDialogHelper.dismissProgress();
			int what = msg.what;
			// Unboxing fails on a null or non-Integer obj; the catch below turns that failure into
			// a toast.
			int obj = (Integer)msg.obj;
			Log.v("Share", "what::"+what+",obj::"+obj);
			if (what!=0) {
				ToastUtil.show(SharePopup.context, "");
			} else {
				this.postDelayed(new ShareRunnable(this, obj), 100);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(SharePopup.context, "");
		}
	}
}
