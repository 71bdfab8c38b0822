/*
 * Handles the mix audio finishing preparation: it stops the loading animation, marks the mix as
 * paused rather than playing, and shows the pause drawable.
 */
package cn.com.beltaren.guolongsleep.community;

import android.media.MediaPlayer;

import cn.com.beltaren.guolongsleep.R;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final DetailsActivity activity;

    PlayerPreparedListener(DetailsActivity detailsactivity) {
        activity = detailsactivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        activity.mixLoadingView.clearAnimation();
        activity.mixPaused = true;
        activity.mixPlaying = false;
        activity.mixLoadingView.setBackgroundResource(R.drawable.btn_previous_pause);
        // The activity's own state is updated first, and then the prepared player is handed on to
        // audioPlayer.
        activity.audioPlayer.onPrepared(mediaplayer);
    }
}
