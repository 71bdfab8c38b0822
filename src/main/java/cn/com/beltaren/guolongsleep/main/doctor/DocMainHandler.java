/*
 * Hands every message to Handler's default handleMessage, which does nothing, so messages sent
 * here are dropped.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;

class DocMainHandler extends Handler {
	
	final DocMainAcitivity activity;
	
	DocMainHandler(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
