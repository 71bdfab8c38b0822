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
			Log.v("test","seconds::"+view.seconds);
			view.seconds++;
			// On message 7 the curtain toggles at second 2 and back at second 12, and then the
			// timer flag is cleared.
			if (view.seconds == 2){
				view.toggleCurtain();
			}
			if(view.seconds == 12){
				view.toggleCurtain();
				view.timerRunning = false;
			}
			break;

		}
	}
	

}
