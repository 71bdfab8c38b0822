/*
 * Turns each message into a BubbleInvalidateTask posted to this same handler, so the bubble moves
 * and redraws on the handler's thread.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;

class BubbleHandler extends Handler{
	
	final BubbleView view;
	
	BubbleHandler(BubbleView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.post(new BubbleInvalidateTask(this));
	}

}
