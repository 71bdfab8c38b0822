/*
 * Handler tied to the activation tip activity; handleMessage only defers to the base Handler, so
 * messages posted to it trigger no action.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;

class DocActivationTipHandler extends Handler {
    final DocActivationTipAcitivity activity;

    DocActivationTipHandler(DocActivationTipAcitivity docActivationTipAcitivity) {
	this.activity = docActivationTipAcitivity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);

    }
}
