/*
 * Replays the owning service's media player each time a track finishes, but only when the repeat
 * mode given at construction is 1; any other mode lets playback stop.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final int repeatMode;
    final MusicService service;

    MusicCompletionListener(MusicService service, int repeatMode) {
        this.service = service;
        this.repeatMode = repeatMode;
    }

    @Override
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        // 循环模式下重新播放
        if (this.repeatMode == 1) {
            service.mediaPlayer.start();
        }
    }

}
