/*
 * When audio playback on the details screen completes, resets the play button background, clears
 * auditionStarted and then calls resumeMusic.
 */
package cn.com.beltaren.guolongsleep.community;

import android.media.MediaPlayer;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.audio.AudioPlayerHelper;

class PlaybackCompletionListener implements AudioPlayerHelper.OnCompletionListener {
    final DetailsActivity activity;

    PlaybackCompletionListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.mixLoadingView.setBackgroundResource(R.drawable.btn_previous_play);
        activity.auditionStarted = false;
        activity.resumeMusic();
    }
}
