/*
 * When playback completes, stops the cover rotation, shows the play icon, clears isPrepared and
 * then releases the player through the activity.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.media.MediaPlayer;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.audio.AudioPlayerHelper;

class AudioCompletionListener implements AudioPlayerHelper.OnCompletionListener {
    final MyAudioDetailsActivity activity;

    AudioCompletionListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完毕
        activity.stopRotation();
        activity.setPlayIcon(R.drawable.home_play);
        activity.isPrepared = false;
        activity.releaseMusic();
    }
}
