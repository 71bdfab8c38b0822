/*
 * Loops the raw resource named testplacement on the alarm stream, preparing it asynchronously from
 * the constructor. onPrepared requests audio focus and, if it is granted, starts playback at a
 * near-silent volume of 0.0001 that callers raise through setVolume. The focus callbacks pause,
 * duck or restart the same player. stop, and onCompletion when keepPlaying is false, release the
 * player and null the field, after which play, pause and setVolume do nothing.
 */
package cn.com.beltaren.guolongsleep.util.sensor;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.util.Log;

public class Player implements AudioManager.OnAudioFocusChangeListener,
		OnCompletionListener, OnErrorListener, OnPreparedListener {

	private Context context;
	public MediaPlayer mediaPlayer;
	private Handler handler;
	private boolean playRequested;
	private boolean playing;
	private boolean hasError;
	private boolean keepPlaying;

	public Player(Context context) {
		this.context = context;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);// 注意点，默认使用闹钟唤醒方式

			mediaPlayer.setLooping(true);
		}
		// getIdentifier returns 0 when no such resource exists; the constructor then returns
		// before prepareAsync, so onPrepared never runs.
		int fileID = context.getResources().getIdentifier("testplacement",
				"raw", context.getPackageName());
		Log.v("Player", "Volueres:::" + fileID);
		if (fileID == 0) {
			Log.v("Player", "testplacement不是一个资源文件：：");
			return;
		} else {
			AssetFileDescriptor assetFileDescriptor = context.getResources()
					.openRawResourceFd(fileID);
			// A failure here is only printed, and prepareAsync below still runs.
			try {
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getDeclaredLength());
			} catch (Exception e) { // handle error
				e.printStackTrace();
			}
		}
		// onPrepared checks this flag: if it is true, playback starts; if onError has cleared it
		// first, the player is treated as finished and released.
		playRequested = true;
		mediaPlayer.prepareAsync();
	}

	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null) {
			Log.v("Player", "setVolue:::" + leftVolume);
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	public void play() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// A transient loss pauses playback, while a permanent loss only logs, so playback
		// continues.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			// Lost focus for a short time
			Log.v("Player", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			// Lost focus for an unbounded amount of time.
			Log.v("Player", "AudioManager.AUDIOFOCUS_LOSS");
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			// Lost focus for a short time, but it's ok to keep playing at
			// an attenuated level
			Log.v("Player", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			if (mediaPlayer != null) {
				// Ducks to the same near-silent level used at start; AUDIOFOCUS_GAIN restarts
				// playback but doesn't restore a louder volume, which only a later setVolume does.
				mediaPlayer.setVolume(0.0001f, 0.0001f);
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			// Gained focus, resume play
			Log.v("Player", "AudioManager.AUDIOFOCUS_GAIN");
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.d("Player", "onCompletion");
		playRequested = false;
		playing = false;

		if (keepPlaying) {
			return;
		}
		// After the release and the abandoned focus, this Player cannot play again; a new instance
		// is needed.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.d("Player", "onError: what = " + what + ", extra = " + extra);
		playRequested = false;
		// reset returns the player to idle, and returning false makes MediaPlayer call
		// onCompletion next, which then releases it.
		hasError = false;
		playing = false;
		mediaPlayer.reset();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer player) {

		Log.v("Player", "onPrepared");

		// If a play was no longer wanted when preparation finished, the completion path releases
		// the player instead of starting it.
		if (!playRequested) {
			onCompletion(player);
			return;
		}
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int result = audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// If focus is denied, the player stays prepared but silent until play() is called.
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Log.v("Player", "开始播放音乐");
			mediaPlayer.start();
			mediaPlayer.setVolume(0.0001f, 0.0001f);
		} else {
			Log.v("Player", "无法获得音频焦点::");
		}
	}

	/**
	 * A second call does nothing because the field is already null.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
