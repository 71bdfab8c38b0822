/*
 * Every message goes to Handler's default handleMessage, which does nothing with it.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;

class DocVipHandler extends Handler {
	
	final DocVipAcitivity activity;
	
	DocVipHandler(DocVipAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
