/*
 * Updates AppConstants.isPaused from wired headset plug broadcasts and notifies the application's
 * share handler with message 3.
 */
package cn.com.beltaren.guolongsleep.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

public class HeadsetPlugReceiver extends BroadcastReceiver {
	private final int unpluggedState = 0;
	private final int pluggedState = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("HeadsetPlugReceiver", "intent::" + intent.getExtras());
		if (intent.hasExtra("state")) {
			switch (intent.getIntExtra("state", 0)) {
			// Unplugged, or plugged without a microphone, clears isPaused. Only a plugged headset
			// whose microphone extra is 1 sets it, and any other state value leaves it unchanged.
			case unpluggedState:
				AppConstants.isPaused = false;
				break;
			case pluggedState:
				if (intent.getIntExtra("microphone", 0) == 1) {
					AppConstants.isPaused = true;
				} else {
					AppConstants.isPaused = false;
				}

				break;
			}

			// The application object must be a Config, or this cast throws ClassCastException.
			Config appState = (Config) context.getApplicationContext();
			if (appState.getShareHandler() != null) {
				// notify the app that the headset state changed
				appState.getShareHandler().sendEmptyMessage(3);
			}
		}
		Log.v("HeadsetPlugReceiver", "Constant.HAS_HEADSET::"+AppConstants.isPaused);
	}
}
