/*
 * Handles the menu fragment's messages. Logout and login set mainState and the tip views, timer
 * messages start, resume or cancel the sleep countdown, and sync or download completion reloads
 * the shared audio list from the music DAO and refreshes the list. It writes the fragment's views
 * directly, so it must run on the thread that owns them. When timingChoice is 9999, no countdown
 * is started or saved.
 */
package cn.com.beltaren.guolongsleep.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class MenuFragmentHandler extends Handler {
    final MenuFragment fragment;

    MenuFragmentHandler(final MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final int what = msg.what;
        switch (what) {
            default: {
                break;
            }
            // Logout drops the history adapter and its views, sets mainState to 0, shows the
            // not-logged-in tips, hides the history, resets the timer text and player UI, and
            // empties the shared user audio cache.
            case 11500: {
                if (this.fragment.historyAdapter != null) {
                    this.fragment.historyList.removeAllViewsInLayout();
                    this.fragment.historyAdapter = null;
                }
                Log.e(this.fragment.TAG, " 退出登录操作-----------------");
                this.fragment.mainState = 0;
                this.fragment.tipText.setText(this.fragment.context2.getResources().getString(R.string.main_audio_tip_nologin_1));
                this.fragment.todoText.setText(this.fragment.context2.getResources().getString(R.string.main_audio_tip_tologin));
                this.fragment.tipLayout.setVisibility(0);
                this.fragment.historyList.setVisibility(8);
                this.fragment.updateTimeText();
                this.fragment.resetPlayerUi();
                AudioState.userAudioCache.clear();
                break;
            }
            // Login sets mainState to 1 and shows the no-data tips, with the history list kept
            // hidden.
            case 11600: {
                this.fragment.mainState = 1;
                Log.e(this.fragment.TAG, " 登录操作-------------------");
                this.fragment.tipText.setText(this.fragment.context2.getResources().getString(R.string.main_audio_tip_nodata_1));
                this.fragment.todoText.setText(this.fragment.context2.getResources().getString(R.string.main_audio_tip_tomusic));
                this.fragment.tipLayout.setVisibility(0);
                this.fragment.historyList.setVisibility(8);
                break;
            }
            // Any running timer is cancelled first so that two countdowns never tick at once.
            case 11300: {
                if (this.fragment.countDownTimer != null) {
                    this.fragment.countDownTimer.cancel();
                    this.fragment.countDownTimer = null;
                }
                if (this.fragment.timingChoice != 9999) {
                    final long k = AppPreferences.getPlayPauseMis(this.fragment.context2) / 1000L;
                    Log.e(this.fragment.TAG, "开启倒计时 k " + k);
                    // Resume the stored remaining time, or restart from the chosen minutes
                    if (k != 1L && k != 0L) {
                        this.fragment.countDownTimer = this.fragment.new SleepCountDownTimer(AppPreferences.getPlayPauseMis(this.fragment.context2), 1000L);
                        this.fragment.countDownTimer.start();
                    } else {
                        this.fragment.startCountdown(this.fragment.timingChoice * 60);
                    }
                }
                break;
            }
            // Sync done: marks the shared audio state as synced and reloads the list. It sends
            // message 103 to the audio handler that AudioStateManager holds, if one is set, and
            // then refreshes the fragment's list.
            case 2025: {
                AudioState.synced = true;
                AudioState.audioList = this.fragment.musicDao.getAllItems();
                Log.e(this.fragment.TAG, " 同步完成  " + AudioState.audioList.size());
                if (AudioStateManager.getInstance(this.fragment.context2).getAudioHandler() != null) {
                    AudioStateManager.getInstance(this.fragment.context2).getAudioHandler().sendEmptyMessage(103);
                }
                this.fragment.refreshAudioList();
                break;
            }
            case 11700: {
                // msg.obj must be non-null; its text becomes the play type label.
                this.fragment.playTypeText.setText(msg.obj.toString());
                break;
            }
            // arg1 carries the chosen minutes. If playback was paused by audio focus, the
            // countdown starts at once. Otherwise the choice is saved in milliseconds (30 gives
            // 1800000) for message 11300 to read, and any running timer is cancelled.
            case 11100: {
                this.fragment.timingChoice = msg.arg1;
                this.fragment.updateTimeText();
                if (MusicUtils.isPausedByFocus && this.fragment.timingChoice != 9999) {
                    this.fragment.startCountdown(this.fragment.timingChoice * 60);
                }
                else {
                    if (this.fragment.timingChoice != 9999) {
                        AppPreferences.setPlayPauseMis(this.fragment.context2, this.fragment.timingChoice * 60 * 1000);
                    }
                    if (this.fragment.countDownTimer != null) {
                        this.fragment.countDownTimer.cancel();
                        this.fragment.countDownTimer = null;
                    }
                }
                break;
            }
            case 11200: {
                this.fragment.pausePlayback();
                break;
            }
            // Same reload as 2025, but the audio handler is not told.
            case 2035: {
                AudioState.synced = true;
                AudioState.audioList = this.fragment.musicDao.getAllItems();
                Log.e(this.fragment.TAG, " 我的音频 下载完成  " + AudioState.audioList.size());
                this.fragment.refreshAudioList();
                break;
            }
        }
    }
}
