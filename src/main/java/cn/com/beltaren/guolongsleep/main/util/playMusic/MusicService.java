/*
 * Runs in the background and plays two looping tracks, a music track and a separate beat ("bbt")
 * track, in response to broadcasts. MusicServiceReceiver handles play, pause and stop commands for
 * the music and keeps the beat in step with them. MusicBoxReceiver starts or stops the beat with a
 * given sound and volume. Both players and playState are static, and the call listener and the
 * audio-focus listener also change them. onCreate registers the two receivers and the call
 * listener and clears both players, and onDestroy undoes this and releases the players.
 */
package cn.com.beltaren.guolongsleep.main.util.playMusic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import common.util.log.DebugLog;
import media.audio.player.AudioPlayer;

/**
 * 播放音乐Service
 */
public class MusicService extends Service {
	class MusicServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing control extra gives -1, which falls to default and does nothing. musicName
			// is overwritten on every broadcast and becomes null when the extra is absent.
			int control = intent.getIntExtra("control", -1);
			musicName = intent.getStringExtra("musicName");
			Log.e("MusicService", "control     。。" + control);
			switch (control) {
			case 1:
				// 播放音乐
				initAudioFocus();
				Log.e("MusicService", "播放音乐。。");
				Log.e("MusicService", "state     。。" + playState);
				// If paused, the existing player is resumed, or the track is reloaded if the
				// player was released, and the beat resumes too. If stopped, the beat is stopped
				// and the music restarts from scratch. If already playing, nothing restarts, but
				// the state and beat broadcast below still go out.
				if (playState == MusicUtils.STATE_PAUSE) {// 继续播放
					Log.e("MusicService", "播放音乐。。执行 1");
					if (musicPlayer != null) {
						musicPlayer.play();
					} else {
						playMusic();
					}
					playBbt();
				} else if (playState != MusicUtils.STATE_PLAY) { // 默认播放
					Log.e("MusicService", "播放音乐。。执行 2");
					stopBbt();
					playMusic();
				}
				playState = MusicUtils.STATE_PLAY;
				// The beat state is broadcast only when a beat is selected (a saved id other than
				// 0), using its saved path and volume.
				if (AppPreferences.getSelectBbtId(context) != 0) {
					AudioState.sendBbtState(context, MusicUtils.STATE_PLAY,
							AppPreferences.getSelectBbtPath(context),
							AppPreferences.getSelectBbtVoice(context));
				}
				break;
			case 2:
				// 暂停播放
				Log.e("MusicService", " 暂停播放。。");
				// Pause acts only while playing, and playState changes to PAUSE only when a music
				// player exists.
				if (playState == MusicUtils.STATE_PLAY) {
					Log.e("MusicService", " 暂停播放。1。");
					if (musicPlayer != null) {
						Log.e("MusicService", " 暂停播放。2。");
						musicPlayer.pause();
						playState = MusicUtils.STATE_PAUSE;
					}
					pauseBbt();
					if (AppPreferences.getSelectBbtId(context) != 0) {
						AudioState.sendBbtState(context, MusicUtils.STATE_STOP, "", 0.5f);
					}
				}
				break;
			case 3:
				// 停止播放
				Log.e("MusicService", " 停止播放。。");
				// Stop acts from either PLAY or PAUSE, and it releases the player so that the next
				// play command builds a new one.
				if (playState == MusicUtils.STATE_PLAY
						|| playState == MusicUtils.STATE_PAUSE) {
					Log.e("MusicService", " 停止播放。。1");
					if (musicPlayer != null) {
						Log.e("MusicService", " 停止播放。。2");
						musicPlayer.stop();
						musicPlayer.release();
						musicPlayer = null;
						playState = MusicUtils.STATE_STOP;
					}
					stopBbt();
					if (AppPreferences.getSelectBbtId(context) != 0) {
						AudioState.sendBbtState(context, MusicUtils.STATE_STOP, "", 0.5f);
					}
				}
				break;

			default:
				break;
			}
		}

	}

	class MusicBoxReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// soundName and volume persist between broadcasts, so a play broadcast without these
			// extras reuses the last values.
			if (intent.hasExtra("BBTMusicName")) {
				soundName = intent.getStringExtra("BBTMusicName");
			}
			if (intent.hasExtra("volume")) {
				volume = intent.getFloatExtra("volume", 0.5f);
			}
			// State -1, or any value other than STOP or PLAY, is ignored.
			int state = intent.getIntExtra("state", -1);
			Log.e("MusicService", "sendBroadcastToService  " + state
					+ ", musicName  " + soundName + "  volume" + volume);

			switch (state) {
			case MusicUtils.STATE_STOP:
				Log.e("MusicService", " 停止bbt。。");
				stopBbt();// 停止播放
				break;
			case MusicUtils.STATE_PLAY:
				// 播放拍
				Log.e("MusicService", " 播放bbt。。");
				playDoubleSound();
				break;
			}
		}
	}

	public static boolean serviceFlag;
	// 播放状态
	public static int playState = MusicUtils.STATE_STOP;
	// 播放模式
	public static int playMode = 0;

	public static AudioPlayer musicPlayer;// 声音播放器
	public static AudioPlayer bbtPlayer;// 节拍播放器

	private String musicName = "";// 当前播放的音乐名
	private String soundName = "";// 要播放的拍音名
	private float volume;

	private TelephonyManager telephonyManager = null;
	private PhoneCallListener phoneCallListener;
	private MusicServiceReceiver receiver;
	private MusicBoxReceiver receiver2;
	/**
	 * Set by initAudioFocus; it also decides whether onDestroy abandons audio focus.
	 */
	private boolean wasMusicActive;
	private AudioManager audioManager;
	private AudioFocusListener audioFocusListener;

	/**
	 * Transient focus is requested only when other music is already active at call time. A new
	 * listener is made on each play command, and only the last one is kept for abandoning.
	 */
	private void initAudioFocus() {
		audioManager = (AudioManager) getApplicationContext().getSystemService(
				Context.AUDIO_SERVICE);
		wasMusicActive = audioManager.isMusicActive();
		audioFocusListener = new AudioFocusListener();

		if (wasMusicActive) {
			// 使用完音频后abandonAudioFocus(OnAudioFocus)
			// 第一个参数指定音频流类型，第二个参数指定音频焦点的持有方式
			if (audioManager.requestAudioFocus(audioFocusListener,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.d("TAG", "requestAudioFocus successfully.");
			} else {
				Log.d("TAG", "requestAudioFocus failed.");
			}
		}
	}

	public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
		@Override
		public void onAudioFocusChange(int focusChange) {
			Log.e("TAG", "onAudioFocusChange  ." + focusChange);
			switch (focusChange) {
			// Only permanent focus loss is handled, and only while playing. It notifies the
			// AudioStateManager handler and asks AudioState to send play command 2 with the
			// current track name.
			case AudioManager.AUDIOFOCUS_LOSS:
				// 永久丧失焦点，如被其他播放器抢占
				if (playState == MusicUtils.STATE_PLAY) {
					playState = MusicUtils.STATE_PLAY;
					MusicUtils.isPausedByFocus = false;
					// 通知音频状态变化
					Message message = Message.obtain();
					message.what = 11200;
					final AudioStateManager audioStateManager = AudioStateManager
							.getInstance(getApplicationContext());
					Handler audioChangeHandler = audioStateManager.getHandler();
					audioChangeHandler.sendMessage(message);

					AudioState.sendPlayCommand(2, musicName, getApplicationContext());
				}
				break;
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * 来电状态监听
	 */
	class PhoneCallListener extends PhoneStateListener {

		/**
		 * True only if music was playing when the call began, so music resumes after the call only
		 * in that case. For example, RINGING sets it while playing and pauses playback. At OFFHOOK
		 * the state is PAUSE, so the flag stays true until IDLE.
		 */
		boolean inCall = false;// 标示电话是否处于通话中

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:// 空闲状态
				if (inCall) {
					inCall = false;
					try {
						if (musicPlayer != null) {
							musicPlayer.play();
							playBbt();
							playState = MusicUtils.STATE_PLAY;
						}
						Log.e("phoneS", "       挂机了      ");
					} catch (Exception e) {
					}

				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 通话状态
				// Pauses music and beat for an outgoing or answered call. Any exception is
				// swallowed, so a call never stops the listener.
				if (playState == MusicUtils.STATE_PLAY) {
					inCall = true;
				}
				try {
					if (musicPlayer != null) {
						musicPlayer.pause();

						pauseBbt();
						playState = MusicUtils.STATE_PAUSE;
					}
					Log.e("phoneS", "       去电暂停      ");
				} catch (Exception e) {
				}

				break;
			case TelephonyManager.CALL_STATE_RINGING:// 响铃状态
				if (playState == MusicUtils.STATE_PLAY) {
					inCall = true;
				}
				try {
					if (musicPlayer != null) {
						musicPlayer.pause();

						pauseBbt();
						playState = MusicUtils.STATE_PAUSE;
					}
					Log.e("phoneS", "       来电暂停      ");
				} catch (Exception e) {
				}

				break;
			}
		}
	};

	/**
	 * 播声音
	 */
	protected void playMusic() {
		Log.e("MusicService", "播放音频。。");
		// The new player reads AudioState.musicDir plus musicName and loops until it is paused or
		// stopped.
		if (musicPlayer != null
				&& (musicPlayer.isPaused() || musicPlayer.isPlaying())) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		musicPlayer = new AudioPlayer();
		musicPlayer.setDataSource(AudioState.musicDir+musicName);
		musicPlayer.setLooping(true);
		musicPlayer.play();
	}

	/**
	 * 播放拍
	 */
	protected void playDoubleSound() {
		try {
			// Any current beat is released before the new one starts. If create throws, the
			// exception is only printed and bbtPlayer may be left null.
			if (bbtPlayer != null
					&& (bbtPlayer.isPaused() || bbtPlayer.isPlaying())) {
				Log.e("MusicService", "清空 ");
				bbtPlayer.stop();
				bbtPlayer.release();
				bbtPlayer = null;
			}
			
			Log.e("MusicService", "播放 双声拍   "+soundName);
			
			bbtPlayer = AudioPlayer.create(soundName);
			bbtPlayer.setLooping(true);
			bbtPlayer.setVolume(volume);
			bbtPlayer.play();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 继续播放拍
	 */
	public void playBbt(){
		Log.e("MusicService", "playBBT。。");
		// Resumes the beat only if a beat player is held; it never creates one.
		if (bbtPlayer != null) {
			bbtPlayer.play();
		}
	}
	
	/**
	 * Relies on audioManager, which is assigned only in initAudioFocus, so a play command must
	 * have come first.
	 */
	public void switchToSpeaker(){
		DebugLog.d("tag","切换到外放");
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);//扬声器
	}
	public void setCallAudioMode() {
		audioManager.setSpeakerphoneOn(false);//扬声器
		//设置为正在通话的模式
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
		else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	public void  switchToEarpiece(){
		DebugLog.d("tag","切换到内放");
		audioManager.setSpeakerphoneOn(false);
	}
	/**
	 * 停止播放拍
	 */
	public void stopBbt()  {
		Log.e("MusicService", "stopBBT。。");
		if(bbtPlayer!=null){
			// The player is released and cleared only if it is playing or paused; otherwise the
			// reference is kept.
			if(bbtPlayer.isPlaying() || bbtPlayer.isPaused()){
				bbtPlayer.stop();
				bbtPlayer.release();	
				bbtPlayer = null;
			}	
		} 
	}
	public void pauseBbt()  {
		Log.e("MusicService", "pauseBBT。。");
		if(bbtPlayer!=null){
			// Pausing is skipped unless the beat is playing, so a stopped or already paused beat
			// is left as is.
			if(bbtPlayer.isPlaying()){
				bbtPlayer.pause();	
			}	
		} 
	}
	@Override
	public void onCreate() {
		super.onCreate();

		// Registers for call-state changes; the listener is removed in onDestroy with LISTEN_NONE.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		}
		phoneCallListener = new PhoneCallListener();
		telephonyManager.listen(phoneCallListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		receiver = new MusicServiceReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MusicUtils.MUSIC_SERVICE_ACTION);
		registerReceiver(receiver, intentFilter);

		receiver2 = new MusicBoxReceiver();
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(MusicUtils.MUSIC_BOX_ACTION);
		registerReceiver(receiver2, intentFilter2);
		// The players are static, so this drops any references left from an earlier instance of
		// the service.
		musicPlayer = null;
		bbtPlayer = null;

	}

	@Override
	public void onDestroy() {
		// 释放音频焦点
		if (wasMusicActive) {
			audioManager.abandonAudioFocus(audioFocusListener);
		}
		super.onDestroy();
		stopSelf();
		unregisterReceiver(receiver);
		unregisterReceiver(receiver2);
		if (telephonyManager != null && phoneCallListener != null) {
			telephonyManager.listen(phoneCallListener,
					PhoneStateListener.LISTEN_NONE);
		}
		// Releases the music and resets playState so the static state does not report playback
		// after the service ends.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
			playState = MusicUtils.STATE_STOP;
		}
		stopBbt();
	}
}
