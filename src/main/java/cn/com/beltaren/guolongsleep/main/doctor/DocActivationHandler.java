/*
 * Passes every message to Handler's default handleMessage, which does nothing, so messages sent
 * here have no effect.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;

class DocActivationHandler extends Handler {
	
	final DocActivationAcitivity activity;
	
	DocActivationHandler(DocActivationAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	}

}
