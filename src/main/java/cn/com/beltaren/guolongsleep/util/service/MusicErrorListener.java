/*
 * Handles a media player error by restarting the owning service and then stopping its call-state
 * listening.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;

class MusicErrorListener implements MediaPlayer.OnErrorListener {
    final MusicService service;
    MusicErrorListener(MusicService service) {
        this.service = service;
    }
    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        service.restart();
        service.telephonyManager.listen(service.callStateListener, PhoneStateListener.LISTEN_NONE);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
