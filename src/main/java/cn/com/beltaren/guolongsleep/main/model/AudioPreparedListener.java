/*
 * When the MediaPlayer is prepared, stops the play button's animation and sets isLoading to true
 * and isPlaying to false. It then resumes the cover rotation, shows the pause icon and passes the
 * player to audioHelper.onPrepared.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.media.MediaPlayer;

import cn.com.beltaren.guolongsleep.R;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyAudioDetailsActivity activity;

    AudioPreparedListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // 播放准备完成
        activity.playPauseButton.clearAnimation();
        activity.isLoading = true;
        activity.isPlaying = false;
        activity.resumeRotation();
        activity.setPlayIcon(R.drawable.home_pause);
        activity.audioHelper.onPrepared(mediaPlayer);
    }
}
