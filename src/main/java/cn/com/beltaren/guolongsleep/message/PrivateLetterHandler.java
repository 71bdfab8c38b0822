/*
 * Runs the chat screen's UI requests on the main thread: showing the expression panel, showing the
 * keyboard or selecting a list row. Code 0 does nothing.
 */
package cn.com.beltaren.guolongsleep.message;

import android.os.Handler;
import android.os.Message;

class PrivateLetterHandler extends Handler {
	
	final PrivateLetterActivity activity;
	
	PrivateLetterHandler(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {
		
		case 0:
			break;
			
		case 201511301:
			activity.setExpressionVisible(true);
			break;
			
		case 201511302:
			activity.showKeyboard();
			break;
			
		case 2:
			// obj must be an Integer for this cast to succeed.
			int position = (Integer)message.obj;
			// Posting queues the selection on the list's message queue, so it runs after the work
			// already pending there.
			activity.listView.post(new SelectPositionRunnable(this, position));
			
		}
		
	}

}
