/*
 * Plays the view's fade-in on message 1 and its fade-out on message 2, on the handler's thread. On
 * API levels below 11 both are skipped, and any other code does nothing.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

class CircleHandler extends Handler {

	final CircleTestView view;
	
	CircleHandler(CircleTestView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (Build.VERSION.SDK_INT >= 11) {
				view.fadeIn.start();
			}
			break;
		case 2:
			if (Build.VERSION.SDK_INT >= 11) {
				view.fadeOut.start();
			}
			break;
		}
	}

}
