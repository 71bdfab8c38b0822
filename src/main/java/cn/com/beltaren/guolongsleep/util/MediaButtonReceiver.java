/*
 * Receives media button key events. The next-track key and the headset hook key become Messages on
 * the Config detail handler, and the other listed keys are only logged. It then aborts the
 * broadcast. Both constructors set config; the no-argument one, which the system needs to create a
 * manifest-declared receiver, takes the Config singleton.
 */
package cn.com.beltaren.guolongsleep.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.beltaren.guolongsleep.util.config.Config;

public class MediaButtonReceiver extends BroadcastReceiver {

    private Config config;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every delivered intent must carry EXTRA_KEY_EVENT, because the log call dereferences
        // event before the action is checked.
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Log.v("MediaButtonReceiver" , "onReceive::KeyEvent=" + event.toString());

        // Intents with any other action are neither handled nor aborted.
        if (Intent.ACTION_MEDIA_BUTTON.equals(action) ) {
            int keyCode = event.getKeyCode();
            // The action and event time are read and then discarded, so key-down and key-up events
            // are handled alike.
            event.getAction();
            event.getEventTime();


            Message msg = new Message();

            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.i("MediaButtonReceiver", "KEYCODE_MEDIA_NEXT");
                    // Adds 10 to the shared static retryCount and sends the new total as obj with
                    // what 9000. For example, 0 becomes 10 after one event.
                    Config.retryCount+=10;

                    msg.what = 9000;
                    msg.obj = Config.retryCount;
                    config.getDetailHandler().sendMessage(msg);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.i("MediaButtonReceiver", "KEYCODE_MEDIA_PREVIOUS");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    Log.i("MediaButtonReceiver", "KEYCODE_MEDIA_PLAY_PAUSE");
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    Log.i("MediaButtonReceiver", "KEYCODE_MEDIA_STOP");
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    Log.i("MediaButtonReceiver", "KEYCODE_HEADSETHOOK");

                    // Sent with what 9001 and no payload.
                    msg.what = 9001;

                    config.getDetailHandler().sendMessage(msg);

                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    Log.i("MediaButtonReceiver", "KEYCODE_VOLUME_UP");
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    Log.i("MediaButtonReceiver", "KEYCODE_VOLUME_DOWN");
                    break;

            }

            // Runs for every key code, including the ones that are only logged, and stops an
            // ordered broadcast from reaching lower-priority receivers.
            this.abortBroadcast();
        }
    }

    public MediaButtonReceiver() {
        this.config = Config.getInstance();
    }

    public MediaButtonReceiver(Config config) {
        this.config = config;
    }
}
