/*
 * Plays an alarm or ringtone from a file path sent in the start intent, and falls back to a
 * bundled asset when that path cannot be prepared. Each start command releases any earlier player,
 * builds a new one, and either leaves it paused or starts it. In alarm mode (status 1) the player
 * starts silent and a VolumeFadeTimer raises its volume once per second. A CallStateListener
 * registered on each start pauses playback for ringing or off-hook calls and, when the phone goes
 * idle, resumes only what it paused. onDestroy stops the player, cancels the fade timer and
 * unregisters the listener.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 类名：MusicService
 * 功能：播放音频文件的服务
 */
public class MusicService extends Service {
    private static final String TAG = "MusicService";
    MediaPlayer mediaPlayer;
    TelephonyManager telephonyManager;
    CallStateListener callStateListener;
    /**
     * Static so it outlives the instance; onDestroy cancels it and sets it back to null.
     */
    public static VolumeFadeTimer fadeTimer;
    /**
     * Fade position, reset to 1 by each new timer; steps 1 to 30 map to volume step/30.
     */
    private int fadeStep = 0;

    /**
     * Stays true until the fade has applied targetVolume once, and is not reset by later start
     * commands.
     */
    private boolean restoreVolumePending = true;
    /**
     * Alarm volume read from preferences; it is used as the alarm stream index and again as the
     * player volume after the ramp.
     */
    private int targetVolume = 0;
    /**
     * Counts down for AlarmSoundConfig.zeroSlot milliseconds and ticks every 1000 ms, so the ramp
     * only completes if that span covers about 30 ticks.
     */
    public class VolumeFadeTimer extends CountDownTimer {
        public VolumeFadeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            fadeStep = 1;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("volumes.............................." + targetVolume);
            // The factor is about 1/30: step 1 gives 0.033, step 15 gives 0.5 and step 30 gives
            // 1.0. The next tick sees 31 and applies targetVolume a single time.
            if (fadeStep < 31) {
                mediaPlayer.setVolume(fadeStep * 0.033333335f, fadeStep * 0.033333335f);
                System.out.println("nowtime  * v::" + fadeStep * 0.033333335f);
                fadeStep++;
                System.out.println("nowtime.." + fadeStep);
            } else if (restoreVolumePending) {
                mediaPlayer.setVolume(targetVolume, targetVolume);
                restoreVolumePending = false;
            }
        }

        /**
         * Nothing happens at the end, so the volume stays where the last tick left it.
         */
        @Override
        public void onFinish() {

        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported, so clients can only start and stop the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //启动时传入的id
    static int currentId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // The call listener is registered before the intent is read, on every start command.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // When tor is true the player is prepared but left paused.
        boolean tor = intent.getBooleanExtra("tor", false);//service启动后的状态
        // A missing status extra defaults to 1, which is alarm mode.
        int status = intent.getIntExtra("status", 1);
        System.out.println("status." + status);
        String path = intent.getStringExtra("path");
        currentId = intent.getIntExtra("id", 0);
        try {
            /**
             * 新建AssetFileDescriptor
             */
            AssetFileDescriptor afd;
            System.out.println("SleepAlarm.status." + AlarmSoundConfig.lastSlot);
            // Releasing first keeps repeated start commands from leaving an older player running.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Alarm mode plays on the alarm stream and sets the system alarm volume to the stored
            // value with no flags, so no volume UI is shown; other statuses keep the default
            // stream.
            if (status == 1) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                targetVolume = AppPreferences.getAlarmVolume(this);
                AudioManager at = (AudioManager) getSystemService(AUDIO_SERVICE);
                at.setStreamVolume(AudioManager.STREAM_ALARM, targetVolume, 0);
                System.out.println("进入闹钟播放");
            } else {
                mediaPlayer = new MediaPlayer();
                System.out.println("进入铃声播放");
            }
            // A null or unplayable path makes setDataSource or prepare throw, which switches to
            // the bundled asset on the alarm stream whatever the status is.
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } catch (Exception e) {
                AssetManager assetManager = getAssets();
                try {
                    afd = assetManager.openFd("ajianyue.mp3");
                } catch (IOException e1) {
                    afd = null;
                    e1.printStackTrace();
                }
                FileDescriptor fileDescriptor = afd.getFileDescriptor();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                try {
                    // The offset and length are needed because the descriptor can point into the
                    // package file rather than at a standalone file.
                    mediaPlayer.setDataSource(fileDescriptor, afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // A paused start still gets the completion and error listeners set below.
        if (tor) {
            mediaPlayer.pause();
        } else {
            if (status == 1) {
                // Starting at zero volume lets the fade timer ramp the alarm up instead of it
                // sounding at full level at once.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
                fadeTimer = new VolumeFadeTimer(AlarmSoundConfig.zeroSlot, 1000);
                fadeTimer.start();
            } else {
                mediaPlayer.start();
            }

        }
        System.out.println("status.." + status);
        mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this, status));
        mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
        // If the process is killed, the system restarts the service with the same intent, so path
        // and status are restored.
        return START_REDELIVER_INTENT;
    }

    private void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops, then prepares again and rewinds, leaving the player ready at the beginning without
     * starting it.
     */
    final void restart() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before the timer and listener are cleared.
        mediaPlayer.stop();
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }
        if (telephonyManager != null) {
            // LISTEN_NONE removes the call listener registered in onStartCommand.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 内部类：电话监听器
     */
    public class CallStateListener extends PhoneStateListener {
        /**
         * This is set on ringing or off-hook while playing, so returning to idle resumes only playback that a
         * call paused.
         */
        boolean pausedByCall = false;
        boolean callActive = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Pausing happens on both ringing and off-hook, but the flag is set only if sound was
            // playing, so a player started paused is not resumed on idle. If ringing is followed
            // by off-hook, the flag set while ringing survives, and idle still resumes playback.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pausedByCall) {
                        pausedByCall = false;
                        try {
                            resume();
                            System.out.println("MusicService去挂机");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                        }
                        pausePlayback();
                        System.out.println("MusicService去点暂停");
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            pausedByCall = true;
                        }
                        pausePlayback();
                        System.out.println("MusicService来电暂停");
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
            }
        }
    }
}
