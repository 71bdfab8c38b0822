/*
 * Plays alarm and sleep audio either in-process through one static MediaPlayer shared by all
 * instances, or through a music service started and stopped by intents with a fixed action. The
 * in-process methods release any current player before creating a new looping one, so one player
 * is held at a time. playAssetAlarm plays on the alarm stream from near silence and hands a
 * fade-in task to the Config executor. The service methods send id, status, path and tor extras,
 * and stopPlayback ends both the player and the service.
 */
package cn.com.beltaren.guolongsleep.util.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dao.ifc.AlarmDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SleepAlarmAudioIfcImpl;
import cn.com.beltaren.guolongsleep.util.model.SoundItem;
import cn.com.beltaren.guolongsleep.util.model.TextInfo;
import cn.com.beltaren.guolongsleep.util.thread.TimedTask;

import java.io.IOException;
import java.util.List;

/**
 * 音频闹铃播放类
 */
public class AudioAlarmPlayer {
	private AlarmDao audioDataSource;
	private List<TextInfo> audioEntries;
	private List<SoundItem> soundItems;
	/**
	 * Static, so it is shared across instances and is still read by FadeVolumeTask after the
	 * method that started the fade returns.
	 */
	public static MediaPlayer mediaPlayer;
	String tag = "AudioAlarmMusicPlayer";

	public AudioAlarmPlayer() {
		if (mediaPlayer != null) {
			// Applies only when a player already exists; each play method sets looping again on
			// the player it creates.
			mediaPlayer.setLooping(true);
		}
	}

	/**
	 * 播放音频
	 * 
	 * @param choice
	 *            音频index
	 */
	public void playSoundItem(Context context, int choice) {
		System.out.println("choice...................." + choice);

		// The previous player is released before the static player is replaced, so stopPlayback
		// reaches the only instance.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setLooping(true);
		audioDataSource = new SleepAlarmAudioIfcImpl(context);
		soundItems = AlarmSoundConfig.loadSoundItems(context);
		// choice indexes the six-item list from AlarmSoundConfig.loadSoundItems, so it must be 0
		// to 5; any other value throws from get before the try block.
		Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundItems.get(choice).getFileName());

		try {
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.prepare();

			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 暂停播放音频
	 */
	public void pause() {
		// The isPlaying check means pause is sent only to a player that is actually playing.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 重开播放音频
	 */
	public void resume() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * 播放本地音乐
	 * 
	 * @param choice
	 *            音频index
	 */
	public void playSdMusic(int choice, Context context) {
		System.out.println("playSDMusic");
		audioDataSource = new SleepAlarmAudioIfcImpl(context);
		audioEntries = audioDataSource.listAlarms();

		Intent service = new Intent();
		service.setAction("cn.com.beltaren.guolongsleep.media.MUSIC_SERVICE");
		service.setPackage(context.getPackageName());
		service.putExtra("id", choice);
		// status 1 here and 0 in startSdMusic is the only difference between the two methods.
		service.putExtra("status", 1);
		// choice indexes the list from listAlarms and that entry's summary is sent as the file
		// path; an index past the end of the list throws here.
		service.putExtra("path", audioEntries.get(choice).getSummary());
		service.putExtra("tor", false);
		context.startService(service);
	}

	/**
	 * @return 判断是否有播放音频
	 */
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * 播放本地闹钟
	 * 
	 * @param choice
	 *            音频path
	 */
	public void playAssetAlarm(Context context, String choice, Config beltaRenAppConfig) {
		Log.v(tag, "choice::" + choice);
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// The alarm stream volume is set before playback, and the player's own volume then
			// starts at 0.01 so FadeVolumeTask can raise it.
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 7, 0);

			AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(choice);
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());

			mediaPlayer.prepare();
			mediaPlayer.setVolume(0.01f, 0.01f);
			mediaPlayer.start();
			assetFileDescriptor.close();

			beltaRenAppConfig.getAudioManager().execute(new FadeVolumeTask("s"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放音频的私有线程类--淡入 fade
	 */
	private class FadeVolumeTask extends TimedTask {

		public FadeVolumeTask(String name) {
			super(name);
		}

		@Override
		public void run() {
			// Raises the volume once a second in 60 steps of 1/60: step 30 sets 0.5 and step 60
			// sets 1.0, about a minute after start. It stops early when the static player is null,
			// as after stopPlayback, or when setVolume throws. At each step it acts on whichever
			// player the static field holds.
			for (int i = 1; i <= 60; i++) {
				try {
					Thread.sleep(1000);
					if (mediaPlayer != null) {
						mediaPlayer.setVolume(1.0f / 60f * i, 1.0f / 60f * i);
					} else {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}

	}

	/**
	 * 播放音频
	 * 
	 * @param choice
	 *            音频path
	 */
	public void playAsset(Context context, String choice) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(true);

			AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(choice);
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());

			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止播放音频
	 */
	public void stopPlayback(Context context) {
		// The local player is stopped and released only while it is playing; the service stop
		// request with tor true is sent in every case.
		if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Intent service = new Intent();
		service.setAction("cn.com.beltaren.guolongsleep.media.MUSIC_SERVICE");
		service.setPackage(context.getPackageName());
		service.putExtra("tor", true);
		context.stopService(service);
	}

	/**
	 * 播放本地音乐
	 * 
	 * @param choice
	 *            音频index
	 */
	public void startSdMusic(int choice, Context context) {
		System.out.println("-------------------choice---------" + choice);
		audioDataSource = new SleepAlarmAudioIfcImpl(context);
		audioEntries = audioDataSource.listAlarms();

		Intent i = new Intent();
		i.setAction("cn.com.beltaren.guolongsleep.media.MUSIC_SERVICE");
		i.setPackage(context.getPackageName());
		i.putExtra("id", choice);
		i.putExtra("status", 0);
		i.putExtra("path", audioEntries.get(choice).getSummary());
		i.putExtra("tor", false);
		context.startService(i);
	}

	/**
	 * 播放本地音频
	 * 
	 * @param choice
	 *            音频path
	 */
	public void playSdMusicPath(String choice, Context context) {
		System.out.println("playSDMusic");
		audioDataSource = new SleepAlarmAudioIfcImpl(context);
		audioEntries = audioDataSource.listAlarms();
		Intent service = new Intent();
		service.setAction("cn.com.beltaren.guolongsleep.media.MUSIC_SERVICE");
		service.setPackage(context.getPackageName());
		// id is always 1 here, and the caller's path is sent as given rather than a listAlarms
		// entry.
		service.putExtra("id", 1);
		service.putExtra("status", 1);
		service.putExtra("path", choice);
		service.putExtra("tor", false);
		context.startService(service);
	}
}
