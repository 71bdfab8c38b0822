/*
 * Counts ticks of message 7 on the curtain view. The curtain toggles when the counter reaches 2
 * and again at 12, when ticking is also turned off. Other message codes are ignored.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CurtainTimerHandler extends Handler{

	final CurtainView view;
	
	CurtainTimerHandler(CurtainView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			Log.v("test","seconds::"+view.counter);
			view.counter++;
			// Both checks test equality, so each toggle happens only on the tick that lands
			// exactly on 2 or 12.
			if (view.counter == 2){
				view.toggleCurtain();
			}
			if(view.counter == 12){
				view.toggleCurtain();
				view.ticking = false;
			}
			break;

		}
	}
	

}
