package cn.com.beltaren.guolongsleep.community.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a mix preview from its URL (the forum thread and the mix detail). play() prepares the
 * stream; the screen's OnPreparedListener on mediaPlayer hands back to onPrepared(), which starts
 * it. stop() pauses, start() goes on from there.
 */
public class AudioPlayerHelper {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer player);
	}

	public MediaPlayer mediaPlayer;

	public AudioPlayerHelper() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/** With the track's volume in percent. */
	public AudioPlayerHelper(int volume) {
		this();
		// Percent to MediaPlayer's 0 to 1 scale, the same on both channels: 50 gives 0.5.
		mediaPlayer.setVolume(volume / 100f, volume / 100f);
	}

	public void play(String url) throws IOException {
		// Returns the player to the idle state, the only state setDataSource accepts, so play()
		// works on a player that has played before.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(url);
		// Returns at once; playback begins only when onPrepared is called.
		mediaPlayer.prepareAsync();
	}

	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	public void start() {
		mediaPlayer.start();
	}

	public void stop() {
		// Pauses only while playing, so stop() before start or a second stop() does nothing.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void release() {
		mediaPlayer.release();
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				listener.onCompletion(player);
			}
		});
	}
}
