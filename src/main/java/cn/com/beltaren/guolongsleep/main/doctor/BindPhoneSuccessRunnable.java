/*
 * Ends a successful binding by setting animType to 1, where the close listeners use 2, and then
 * finishing the activity.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.util.Log;

class BindPhoneSuccessRunnable implements Runnable {
	final BindPhoneHandler handler;
	
	BindPhoneSuccessRunnable(BindPhoneHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Log.e(handler.activity.TAG, "绑定成功");
		handler.activity.animType = 1;
		handler.activity.finish();
	}

}
