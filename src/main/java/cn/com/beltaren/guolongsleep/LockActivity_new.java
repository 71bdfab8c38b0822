/*
 * The activity is the screen shown during a sleep session. It shows a clock, the alarm or wake
 * range time, the sleep-aid track with play and timer controls, and an icon for the monitoring
 * device, and it ends the session after a long press. onCreate sets up the handler first, then
 * intent extras and preferences, then views and data, and may start the monitor service and the
 * ringing-alarm display. Follow-up screens (charge tips, remark, wake-up mood) are chained through
 * onActivityResult with request codes 2, 1 and 0, each next step posted after a short delay on the
 * shared messageHandler. A session ends either on the wake-up mood screen or by saving the record
 * and opening the result report, and setting the static isLongPressClose before finish makes
 * finish also stop the monitor service.
 */
package cn.com.beltaren.guolongsleep;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicService;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.main.view.SleepTimeDialog;
import cn.com.beltaren.guolongsleep.monitoring.MonitorChargeTips;
import cn.com.beltaren.guolongsleep.monitoring.MonitorRemarkActivity;
import cn.com.beltaren.guolongsleep.monitoring.MonitorWakeUpMoodActivity;
import cn.com.beltaren.guolongsleep.monitoring.NewMonitorResultReportActivity;
import cn.com.beltaren.guolongsleep.util.CallbackHubPlaceholder;
import cn.com.beltaren.guolongsleep.util.ResourceUtils;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.alarm.WakeLockHelper;
import cn.com.beltaren.guolongsleep.util.callback.CallbackHub;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.omeview.ClockTime;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.Calendar;

import common.util.log.DebugLog;

/**
 * 锁屏页面，显示时钟、闹钟时间与助眠音频控制，长按解锁
 */
public class LockActivity_new extends BaseActivity implements
        SensorEventListener, View.OnClickListener {
    private final String TAG = "LockActivity_new";
    public static final int REQUEST_CODE_REMARK = 1793;
    public static final int REQUEST_CODE_CHARGE_TIPS = REQUEST_CODE_REMARK + 1;

    private ClockTime clockTime;
    private Button snapButton;
    private RelativeLayout maskLayout, monitorLockLayout;

    private ImageView alarmModeImage, mixImage, equipmentImage;

    Button mixButton;

    private LinearLayout mixTimeLayout;
    LinearLayout equipmentLayout;
    RelativeLayout unlockLayout;
    private View alarmImage;

    private Button unlockButton;

    private SensorManager sensorManager;
    private SharedPreferences settings;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * serviceRunning and startAlarm come from the isServiceRunning and StartAlarm extras, read in
     * initVariables and again in onNewIntent. clockOpen decides in initData whether the alarm
     * image and time are shown, and it picks the alarm mode icon.
     */
    private boolean serviceRunning = false, startAlarm = false, clockOpen = false;
    /**
     * fromMonitor and fromBattery are read from the intent only in initVariables and reset to
     * false once used, so onNewIntent never replays the charge tips or remark chain. rangeEnabled
     * chooses between a wake range and a single time in updateAlarmTimeText.
     */
    private boolean fromMonitor = false, fromBattery = false, rangeEnabled;
    /**
     * A new id for each activity instance, stored as the sleep id only when none is saved yet.
     */
    private String defaultValue = DataUtils.newId();

    /**
     * Static, so every instance shares it; finish stops the monitor service only while it is true.
     * It is reset to false in initVariables and whenever an unlock countdown is created.
     */
    public static boolean isLongPressClose;
    /**
     * wakeHours and wakeMinutes feed WakeRangeTimer.onFinish, and the 0x3f3 message resets both to
     * 0. In updateAlarmTimeText, locals of the same names hide sleepHour and sleepMinute.
     */
    private int alarmTimeBase = 0, wakeHours = 0, wakeMinutes = 0,sleepHour,sleepMinute;
    /**
     * Static, so a running wake range timer is not tied to one instance; the 0x3f3 handler cancels
     * it before starting a new one, and closeAlarm cancels it.
     */
    private static WakeRangeTimer alarmTimer;
    int presetValue = 40;
    boolean presetFlag = false;

    /**
     * Set while a long-press countdown runs and cleared when it is cancelled; the touch handler
     * checks it so a second timer is not started on top of the first.
     */
    private UnlockCountdownTimer wakeCountdown;
    private TranslateAnimation slideInAnim,slideOutAnim;
    private AlphaAnimation fadeInAnim,fadeOutAnim;
    AnimationSet showAnim, hideAnim;

    private ItemStore musicInfoProvider;
    protected DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader2 = ImageLoader.getInstance();
    /**
     * Assigned only in the snap button's click handler, and only while an unlock countdown is
     * running; until then the 0x3f3 handler skips the wake range countdown.
     */
    private AlarmSoundConfig alarmRange;

    TextView stateBarText, alarmTimeText, mixTimeText;
    private TextView unlockCountdownText;
    private AlwaysMarqueeTextView mixTitleText;
    /**
     * Saved hours and minutes of the wake range, converted into the WakeRangeTimer duration in
     * milliseconds.
     */
    int pendingHour, pendingMinute;

    /**
     * Extends finish so that a deliberate end of session also stops the monitor service; a finish
     * while isLongPressClose is still false leaves the service running.
     */
    @Override
    public void finish() {
        super.finish();
        Log.d(TAG, "finish");
        if (isLongPressClose) {
            stopMonitorService();
        }
    }

    /**
     * Each request code continues the chain of follow-up screens: 2 returns from charge tips, 1
     * from remark, 0 from wake-up mood. resultCode and data are not read, so the next step runs
     * however the child screen closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "onActivityResult");
        switch (requestCode) {
            case 2 :
                Log.v(TAG, "onActivityResult::2");
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When remark is off, initData has already shown the equipment panel, so
                        // the chain simply stops here.
                        if (AppPreferences.isRemark(context)) {
                            openRemarkActivity();
                        }
                    }
                }, 500);
                break;
            case 1 :
                Log.v(TAG, "onActivityResult::1");
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This completes the chain in the case where initData held the panel back
                        // because a remark was due.
                        showEquipmentPanel();
                    }
                }, 300);
                break;
            case 0 :
                messageHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Wake-up mood has closed, so the session's result report follows one
                        // second later.
                        openResultReport();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Request code 0 makes onActivityResult open the result report after this screen closes.
     */
    private void openWakeUpMood() {
        startActivityForResult(new Intent(this, MonitorWakeUpMoodActivity.class),
                0);
        overridePendingTransition(R.anim.popup_remark_in, R.anim.popup_remark_out);
    }

    /**
     * Request code 1 makes onActivityResult show the equipment panel afterward.
     */
    final void openRemarkActivity() {
        startActivityForResult(new Intent(context, MonitorRemarkActivity.class),
                1);
        overridePendingTransition(R.anim.popup_remark_in, R.anim.popup_remark_out);
    }

    /**
     * Passes AppConstants.currentTrack as the result extra when the intent is built, so callers
     * must clear currentTrack only after this call, as the session-ending paths do.
     */
    final void openResultReport() {
        Intent intent = new Intent(context, NewMonitorResultReportActivity.class);
        intent.putExtra("result", AppConstants.currentTrack);
        intent.putExtra("wakeup", true);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        startActivity(intent);
    }

    /**
     * Shows the mask and starts a 4000 ms timer that ticks every second; UnlockCountdownTimer ends
     * the session when the shown count reaches 1. Callers must first make sure no timer is
     * running, as the touch handler does by checking wakeCountdown.
     */
    final void startUnlockCountdown() {
        maskLayout.setVisibility(0);
        wakeCountdown = new UnlockCountdownTimer(4 * 1000, 1000);
        wakeCountdown.start();
    }

    /**
     * Handles the mix time row, which opens the sleep time dialog with equipmentLayout passed in,
     * and the play button. initData also routes the snap button here, but this switch has no case
     * for it; showSnapButton gives it its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_monitor_lock_mix_time_layout :
                SleepTimeDialog.getInstance(context).show(equipmentLayout);
                break;
            // The play button toggles on MusicUtils.isPausedByFocus: the first branch clears the
            // flag and the second sets it, so successive clicks alternate between them.
            // mixRequested is raised before either branch.
            case R.id.activity_monitor_lock_mix_button :
                AudioState.mixRequested = true;
                Message alarmMsg = Message.obtain();
                // The timer text is compared with the strings updateMixTime writes, such as 15:00
                // for a 15-minute choice, to tell an untouched preset from a countdown already in
                // progress.
                String timeBuilder = mixTimeText.getText().toString();
                if (MusicUtils.isPausedByFocus) {
                    Log.e("xx", "暂停    ");
                    Log.e("opp",pausedByUser+"  text1  "+timeBuilder);
                    // For a preset or the unlimited label, pausedByUser keeps its value; any other
                    // text, such as 12:34 in mid-countdown, marks this as a pause by the user.
                    if(timeBuilder.equals("15:00") || timeBuilder.equals("30:00") || timeBuilder.equals("45:00") || timeBuilder.equals("60:00") || timeBuilder.equals("无限循环")) {

                    } else {
                        pausedByUser = true;
                    }
                    Log.e("opp",pausedByUser+"  text2  "+timeBuilder);
                    // Sets playState 1, swaps the button style, sends 11200 to the audio state
                    // handler and issues play command 2 with the current track's url.
                    MusicService.playState = 1;
                    MusicUtils.isPausedByFocus = false;
                    mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_start_style);
                    alarmMsg.what = 11200;
                    AudioStateManager.getInstance(context).getHandler()
                            .sendMessage(alarmMsg);
                    AudioState.sendPlayCommand(2, AudioState.buildPlayState(currentMusicUrl),context);
                } else {
                    Log.e("xx", "播放   MusicUtil.isNewLoad   " + AudioState.isNewLoad);
                    // A freshly loaded track, flagged by updateMixInfo when nothing was selected,
                    // starts with playState 0 and message 11100, which carries the saved timing
                    // choice in arg1. Clearing the flag makes later clicks take the resume path.
                    if (AudioState.isNewLoad) {
                        AudioState.isNewLoad = false;
                        MusicService.playState = 0;
                        alarmMsg.arg1 = AppPreferences.getTimingChoice(context);
                        alarmMsg.what = 11100;
                        AudioStateManager.getInstance(context).getHandler()
                                .sendMessage(alarmMsg);
                    } else {
                        // A text of 00:00 means the timer has run out, so playback restarts with
                        // the full timing choice, just as for a fresh load.
                        if (timeBuilder.equals("00:00")) {
                            MusicService.playState = 0;
                            alarmMsg.arg1 = AppPreferences.getTimingChoice(context);
                            alarmMsg.what = 11100;
                        } else {
                            // Otherwise the message is 11300 and playState depends on the text; a
                            // remaining time that is not a preset clears pausedByUser and leads to
                            // state 2.
                            Log.e("opp",pausedByUser+"  text1  "+timeBuilder);
                            if(timeBuilder.equals("15:00") || timeBuilder.equals("30:00") || timeBuilder.equals("45:00") || timeBuilder.equals("60:00")) {
                                if(timeBuilder.equals("无限循环")) {
                                    pausedByUser = false;
                                }
                            } else {
                                pausedByUser = false;
                            }
                            Log.e("opp",pausedByUser+"  text2  "+timeBuilder);
                            // If pausedByUser is still set, the full timing choice in milliseconds
                            // is saved as the pause point and playState becomes 2. For example, a
                            // choice of 30 gives 30 * 60 * 1000 = 1800000.
                            if(pausedByUser) {
                                pausedByUser = false;
                                int time_mis = AppPreferences.getTimingChoice(context) * 60 * 1000;
                                AppPreferences.setPlayPauseMis(context, time_mis);
                                MusicService.playState = 2;
                            } else if(timeBuilder.equals("15:00") || timeBuilder.equals("30:00") || timeBuilder.equals("45:00") || timeBuilder.equals("60:00")) {
                                MusicService.playState = 0;
                            } else {
                                MusicService.playState = 2;
                            }
                            alarmMsg.what = 11300;
                        }
                        AudioStateManager.getInstance(context).getHandler()
                                .sendMessage(alarmMsg);
                    }
                    // Both play paths end by setting the flag, swapping the button style and
                    // issuing play command 1 with the current url.
                    MusicUtils.isPausedByFocus = true;
                    mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_pressed_style);
                    AudioState.sendPlayCommand(1, AudioState.buildPlayState(currentMusicUrl),context);
                }
                break;
        }
    }

    /**
     * Kept across clicks: set when a pause happens in mid-countdown and read on the next play
     * click.
     */
    private boolean pausedByUser = false;
    /**
     * The init steps run in this order for two reasons: initVariables posts on messageHandler, so
     * initHandler must come first, and initData reads views from initViews and flags such as
     * clockOpen from initVariables.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().popUntil(LockActivity_new.class);
        setContentView(R.layout.activity_monitoring_lock);
        initHandler();
        initVariables();
        initStatusBar();
        initViews();
        initData();
        // Runs after the intent extras are read in initVariables, so serviceRunning reflects the
        // caller. The service is only started when sleep monitoring is on and not already running.
        startMonitorService();
        // A StartAlarm extra switches the screen to its ringing-alarm state through the 0x3f3
        // handler.
        if(startAlarm) {
            messageHandler.sendEmptyMessage(0x3f3);
        }
    }

    /**
     * Releases the sensor wake lock without reference counting, so a single release drops it
     * however often it was acquired, and then stops sensor updates. If initVariables could not
     * create the lock, wakeLock is null and the call lands in the catch.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        try {
            Log.v(TAG, "onDestroy::localWakeLock::release .........释放电源锁");
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WakeLockHelper.releaseWakeLock(); // the screen-on lock taken by showSnapButton when the alarm rang
        super.onDestroy();
    }

    /**
     * Runs when the existing instance is brought back with a new intent. Only the service and
     * alarm extras are read again, so the charge tips and remark chain from initVariables does not
     * run a second time. setIntent makes getIntent return the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, "onNewIntent");
        setIntent(intent);
        try {
            if (this.getIntent() != null) {
                serviceRunning = this.getIntent().getBooleanExtra("isServiceRunning", false);
                startAlarm = this.getIntent().getBooleanExtra("StartAlarm", false);
            } else {
                if (isServiceRunning(context, "cn.com.beltaren.guolongsleep.util.service.SensorService")) {
                    serviceRunning = true;
                } else {
                    serviceRunning = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (startAlarm) {
            messageHandler.sendEmptyMessage(0x3f3);
        }
    }

    /**
     * Registers for sensor type 8 on every resume; the listener is unregistered only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(LockActivity_new.this, sensorManager.getDefaultSensor(8), 3);
        // The placeholder callback removes itself from CallbackHub 500 ms after a non-null value
        // arrives.
        CallbackHub.getInstance().setValueCallback(new CallbackHubPlaceholder() {
            public void sendDesValues(Object values) {
                if (values != null) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CallbackHub.getInstance().removeCallback();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Starts the service through its action string, limited to this package so that only this
     * app's service can match it.
     */
    private void startMonitorService() {
        if (AppPreferences.isSleepMonitoring(context) && !serviceRunning) {
            Intent intent = new Intent("cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE");
            intent.setPackage(getPackageName());
            context.startService(intent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * Holds the wake lock while the sensor's first value is 5.0 or less and releases it once the
     * value rises above that; for example, 0.0 acquires the lock and 8.0 releases it. The isHeld
     * checks keep repeated readings on the same side from acquiring twice or releasing a lock that
     * is not held.
     */
    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
        if (paramSensorEvent.values != null) {
            try {
                float[] its = paramSensorEvent.values;
                Sensor sensor = paramSensorEvent.sensor;
                if (sensor.getType() == 8) {
                    Log.v(TAG, "its[0]="+its[0]);
                    if (its[0] <= 5.0) {
                        Log.v(TAG, "hands up in calling activity");
                        if (wakeLock.isHeld()) {
                            return;
                        }
                        wakeLock.acquire();
                    } else {
                        Log.v(TAG, "hands moved in calling activity");
                        if (!wakeLock.isHeld()) {
                            return;
                        }
                        wakeLock.setReferenceCounted(false);
                        wakeLock.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for every key without calling super, so no key press reaches the base class's
     * handling from here.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {

        return false;
    }
    /**
     * Asks before ending a session early. OK runs the same end-of-session steps as
     * checkHalfHourReminder and the unlock countdown; cancel only dismisses the dialog.
     */
    private void showFinishDialog() {

        MyDialog.Builder localBuilder = new MyDialog.Builder(context);
        localBuilder.setTitle(R.string.my_test_finish_title);
        localBuilder.setMessage(R.string.my_test_finish_content);
        localBuilder.setPositiveButton(R.string.btn_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                        // With wake-up mood on, the service stops now and the mood screen then
                        // leads on to the report; the activity is not finished on this path.
                        if (AppPreferences.isWakeup(context)) {
                            stopMonitorService();
                            openWakeUpMood();

                            AppPreferences.setSleepId(context, null);
                            isLongPressClose = true;
                            Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                        } else {
                            if (AppConstants.currentTrack != null) {
                                // When a track exists, the record is saved with -1, the current
                                // time and the member id before the session is reset.
                                new MendaleSleepAllIfcImpl(context).saveSleepRecord(
                                        -1,
                                        AppConstants.currentTrack, DateUtil.getDateTime(null),
                                        config.getMemberId());
                                config.resetSession();
                            }
                            openResultReport();
                            // currentTrack is cleared only after openResultReport has copied it
                            // into the intent. isLongPressClose is set before finish so that
                            // finish also stops the monitor service.
                            AppConstants.currentTrack = null;
                            AppPreferences.setSleepId(context, null);
                            isLongPressClose = true;
                            Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                            finish();
                        }
                    }
                });
        localBuilder.setNegativeButton(
                R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface,
                                        int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                });
        localBuilder.create().show();
    }

    /**
     * Request code 2 makes onActivityResult open the remark screen next, if remark is enabled.
     */
    final void openChargeTips() {
        startActivityForResult(new Intent(context, MonitorChargeTips.class),
                2);
        overridePendingTransition(R.anim.popup_remark_in, R.anim.popup_remark_out);
    }

    /**
     * Shows the device panel in place of the unlock area for five seconds. The show animation runs
     * 800 ms, the hide animation starts 5000 ms after the call, and its end listener swaps the two
     * views back, so the unlock button appears about 5.8 s after each call.
     */
    final void showEquipmentPanel() {

        equipmentLayout.setVisibility(0);
        unlockLayout.setVisibility(8);
        equipmentLayout.startAnimation(showAnim);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                equipmentLayout.startAnimation(hideAnim);
            }
        }, 5 * 1000);
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(LockActivity_new.this, NewMainActivity.class);
        startActivity(mainIntent);
    }

    /**
     * Values below 10 get a leading zero, so 7 becomes 07, while 12 stays 12.
     */
    private String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + String.valueOf(value);
        }
        return String.valueOf(value);
    }

    /**
     * With no countdown running it only hides the mask; this is what ACTION_UP does after the
     * countdown has already ended the session.
     */
    final void cancelUnlockCountdown() {
        maskLayout.setVisibility(8);
        if (wakeCountdown != null) {
            wakeCountdown.cancel();
            wakeCountdown = null;
        }
    }

    /**
     * Cancels the static wake range timer and broadcasts the close-alarm action; the broadcast is
     * sent even when no timer was running.
     */
    final void closeAlarm() {

        if (alarmTimer != null) {

            alarmTimer.cancel();

            alarmTimer = null;

        }
        Intent closeIntent = new Intent();

        closeIntent.setAction("cn.com.beltaren.guolongsleep.closeAlarm");

        sendBroadcast(closeIntent);
    }

    /**
     * Stops the service through the same package-limited action that startMonitorService uses.
     */
    private void stopMonitorService() {

        Intent monitorIntent = new Intent("cn.com.beltaren.guolongsleep.sensor.MONITOR_SERVICE");

        monitorIntent.setPackage(context.getPackageName());

        context.stopService(monitorIntent);

        Log.d(TAG, "closeService");
    }

    /**
     * Leaves the lock screen without a report: it stamps the test time that checkHalfHourReminder
     * measures from, opens the main screen, clears the sleep id and finishes with isLongPressClose
     * set, which also stops the monitor service.
     */
    final void closeLockScreen() {
        AppPreferences.setTestTime(context, System.currentTimeMillis());
        openMainActivity();
        AppPreferences.setSleepId(context, null);
        isLongPressClose = true;
        Log.d(TAG, "isLongPressClose::" + isLongPressClose);
        finish();
    }

    /**
     * With no current track it just closes the lock screen. With a track, 1800000 ms (30 minutes)
     * or more since the stored test time ends the session at once and restarts that clock, while
     * less asks first through showFinishDialog. For example, 20 minutes elapsed gives 1200000,
     * which is under the limit, so the dialog appears.
     */
    final void checkHalfHourReminder() {
        DebugLog.log("time",AppConstants.currentTrack + " 半个小时提醒  "+(System.currentTimeMillis() - AppPreferences.getTestTime(context)));
        if (AppConstants.currentTrack != null) {
            if (System.currentTimeMillis() - AppPreferences.getTestTime(context) >= 1800000) {
                AppPreferences.setTestTime(context, System.currentTimeMillis());
                if (AppPreferences.isWakeup(context)) {
                    stopMonitorService();
                    openWakeUpMood();
                    AppPreferences.setSleepId(context, null);
                    isLongPressClose = true;
                    Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                } else {
                    if (AppConstants.currentTrack != null) {
                        new MendaleSleepAllIfcImpl(context).saveSleepRecord(
                                -1,
                                AppConstants.currentTrack, DateUtil.getDateTime(null),
                                config.getMemberId());
                        config.resetSession();
                    }
                /**
                 * 直接打开测试报告
                 */
                    openResultReport();
                    AppConstants.currentTrack = null;
                    AppPreferences.setSleepId(context, null);
                    isLongPressClose = true;
                    Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                    finish();
                }
            } else {
                showFinishDialog();
            }
        } else {
            closeLockScreen();
        }
    }

    /**
     * Builds the show and hide sets for the equipment panel. Each pairs a vertical slide of the
     * parent's full height (in from below, or out downward) with a fade, shares one decelerate
     * interpolator and lasts 800 ms.
     */
    private void initAnimations() {
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeOutAnim = new AlphaAnimation(1, 0);
        showAnim = new AnimationSet(true);
        showAnim.setInterpolator(new DecelerateInterpolator(1.2f));
        showAnim.addAnimation(slideInAnim);
        showAnim.addAnimation(fadeInAnim);
        showAnim.setDuration(800);
        hideAnim = new AnimationSet(true);
        hideAnim.setInterpolator(new DecelerateInterpolator(1.2f));
        hideAnim.addAnimation(slideOutAnim);
        hideAnim.addAnimation(fadeOutAnim);
        hideAnim.setDuration(800);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Swapping visibility here, rather than when the hide starts, keeps the panel
                // drawn until its slide-out is over.
                equipmentLayout.setVisibility(8);
                unlockLayout.setVisibility(0);
            }
        });
    }

    /**
     * Runs only while the snap button is hidden, so the screen-on lock is taken once each time the
     * alarm is shown, and onDestroy releases it. The listener set here replaces the activity-wide
     * one that initData attached.
     */
    final void showSnapButton() {
        if (snapButton.getVisibility() != View.VISIBLE) {
            WakeLockHelper.acquireWakeLock(context);
            snapButton.setVisibility(View.VISIBLE);
            snapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Snoozing broadcasts the nap action. If an unlock countdown is running,
                        // it also stops the countdown and creates alarmRange, which lets the next
                        // 0x3f3 message start the wake range timer.
                        sendNapBroadcast();
                        if (wakeCountdown != null) {
                            wakeCountdown.cancel();
                            alarmRange = new AlarmSoundConfig();
                            wakeCountdown = null;
                        }
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Broadcasts the call-alarm action in response to message 0x3f4.
     */
    private void sendCallAlarmBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction("cn.com.beltaren.guolongsleep.callAlarmReceiver");
        sendBroadcast(localIntent);
    }

    /**
     * Chooses the play button style from MusicUtils.isPausedByFocus when message 11001 arrives.
     */
    private void updatePlayButtonState() {
        if (MusicUtils.isPausedByFocus) {
            mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_start_style);
        } else {
            mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_pressed_style);
        }
    }

    /**
     * Shows either the wake range that ends at the saved alarm time or the alarm time alone, for
     * example 06:30 - 07:00 for an alarm at 07:00 with a 30-minute range.
     */
    private void updateAlarmTimeText() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder stringBuilder = new StringBuilder();
        // These locals hide the fields of the same names, which stay unchanged.
        int sleepHour = AppPreferences.getHour(context);
        int sleepMinute = AppPreferences.getMinute(context);
        AlarmSoundConfig range = new AlarmSoundConfig();
        // The range only applies when rangeEnabled is set. initVariables forces it off in nap
        // mode, so nap mode always shows a single time.
        int wakeRangeMinutes = rangeEnabled ? range.getSavedChoice(context): 0;
        System.out.println("LockActivity range       唤醒范围.." + wakeRangeMinutes);
        if (wakeRangeMinutes != 0) {
            // Only hour and minute matter here; the zero date fields just give Calendar a base to
            // subtract from. Subtracting wraps past midnight, so an alarm at 00:20 with a
            // 30-minute range shows 23:50 - 00:20.
            calendar.set(0, 0, 0, sleepHour, sleepMinute);
            calendar.add(Calendar.MINUTE, -wakeRangeMinutes);
            stringBuilder.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                    + padTwoDigits(calendar
                    .get(Calendar.MINUTE))
                    + " - "
                    + padTwoDigits(sleepHour) + ":"
                    + padTwoDigits(sleepMinute));
            alarmTimeText.setText(stringBuilder.toString());
        } else {
            // Without a range the time is padded by hand, and a stored minute of 60 becomes 00
            // with the hour raised by one: 6 and 60 show 07:00.
            String minuiteString = "00";
            String hourString = "00";
            if (sleepMinute != 0) {
                if (sleepMinute < 10 && sleepMinute > 0) {
                    minuiteString = "0" + sleepMinute;
                } else if(sleepMinute == 60){
                    sleepHour++;
                } else{
                    minuiteString = "" + sleepMinute;
                }
            }
            if (sleepHour != 0) {
                if (sleepHour < 10 && sleepHour > 0) {
                    hourString = "0" + sleepHour;
                } else {
                    hourString = "" + sleepHour;
                }
            }
            System.out.println("LockActivity   hour1++minuite..."+hourString+":"+minuiteString);
            alarmTimeText.setText(hourString + ":" + minuiteString);
        }
    }

    /**
     * Monitor types 1 to 5 each pick a device image, and any other value leaves the image
     * unchanged. For the alarm mode icon, clockOpen comes first, then nap mode, then the closed
     * icon.
     */
    private void updateEquipmentIcons() {

        switch (AppPreferences.getSleepMonitorType(context)) {
            case 1 :
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_phone);
                break;
            case 2 :
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_headpad);
                break;
            case 3 :
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_pillow);
                break;
            case 4 :
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_mattess);
                break;
            case 5 :
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_headband);
                break;
        }

        if (clockOpen) {
            alarmModeImage.setImageResource(R.drawable.image_monitor_main_clock_open_selected);
        } else if(AppPreferences.isNapModeOpen(context)) {
            alarmModeImage.setImageResource(R.drawable.image_monitor_main_clock_timer_selected);
        } else {
            alarmModeImage.setImageResource(R.drawable.image_monitor_main_clock_close_selected);
        }

    }

    /**
     * Url of the track shown in the mix area, sent with each play command from onClick; it stays
     * empty until updateMixInfo finds a track.
     */
    private String currentMusicUrl = "";
    /**
     * Fills the mix area from AudioState.availableAudio and hides it when the list is null or
     * empty. With a selected id other than -1 it shows the item at the saved play position, which
     * is not range-checked and must be a valid index. Otherwise it shows the first item, saves
     * position 0 and raises isNewLoad so that the next play click starts fresh.
     */
    private void updateMixInfo() {
        DebugLog.log("setMixIconAndTitle", " 加载列表数据。。1");
        if (AudioState.availableAudio != null) {
            DebugLog.log("setMixIconAndTitle", " 加载列表数据。。2");
            if (AudioState.availableAudio.size() > 0) {

                DebugLog.log("setMixIconAndTitle", " 加载列表数据。。3 " + AppPreferences.getSelectId(context));
                if (AppPreferences.getSelectId(context) != -1) {
                    DebugLog.log("setMixIconAndTitle", " 加载列表数据。4。 " );
                    monitorLockLayout.setVisibility(0);
                    DebugLog.log("setMixIconAndTitle", "音频信息muisc   "+musicInfoProvider.getItem(AppPreferences.getSelectId(context)).toString());
                    mixTitleText.setText(AudioState.availableAudio.get(AppPreferences.getPlayPosition(context)).getName());
                    imageLoader2.displayImage(
                            AudioState.availableAudio.get(AppPreferences.getPlayPosition(context)).getIcon(),
                            mixImage);
                    currentMusicUrl = AudioState.availableAudio.get(AppPreferences.getPlayPosition(context)).getUrl();
                    DebugLog.log("setMixIconAndTitle", "音频信息muisc  MusicUtil.play_position  "+AppPreferences.getPlayPosition(context));
                    if (MusicUtils.isPausedByFocus) {
                        mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_start_style);
                    } else {
                        mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_pressed_style);
                    }
                } else {
                    AudioState.isNewLoad = true;
                    monitorLockLayout.setVisibility(0);
                    DebugLog.log("setMixIconAndTitle", "音频信息muisc   "+AudioState.availableAudio.get(0).toString());
                    mixTitleText.setText(AudioState.availableAudio.get(0).getName());
                    imageLoader2.displayImage(AudioState.availableAudio.get(0).getIcon(), mixImage);
                    currentMusicUrl = AudioState.availableAudio.get(0).getUrl();
                    AppPreferences.setPlayPosition(context, 0);
                    mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_start_style);
                }
                DebugLog.log("setMixIconAndTitle", "音频信息 url  "+currentMusicUrl);
            } else {
                monitorLockLayout.setVisibility(8);
            }
        } else {
            monitorLockLayout.setVisibility(8);
        }

    }

    /**
     * Writes the timer text that onClick compares against. A choice of 0 falls back to 30 and
     * shows 30:00, 9999 shows the unlimited label, and any other value N shows N:00, for example
     * 45:00. Minutes are not padded, so 5 shows 5:00.
     */
    private void updateMixTime() {

        int mixMinute = AppPreferences.getTimingChoice(context);

        if (mixMinute == 0) {
            mixMinute = 30;
        }
        if (mixMinute == 9999) {
            mixTimeText.setText(R.string.mixtime_unlimit);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(mixMinute);
            builder.append(":");
            builder.append("00");
            Log.v("setMixTime4Start", "builder::" + builder.toString());
            mixTimeText.setText(builder.toString());
        }
    }

    /**
     * Broadcasts the nap action; the snap button also sends it.
     */
    final void sendNapBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction("cn.com.beltaren.guolongsleep.nap");
        sendBroadcast(localIntent);
    }

    /**
     * 长按手势解锁逻辑
     */
    private void setupUnlockTouch() {
        // A press starts the countdown only when none is running, and lifting the finger cancels
        // it. Returning false lets the Button's own touch handling run too, and that keeps later
        // events of the gesture, such as ACTION_UP, arriving here.
        unlockButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.v(TAG, motionEvent.getAction() + "");
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "长按倒计时开始");
                        if (wakeCountdown == null) {
                            startUnlockCountdown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelUnlockCountdown();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Configures the shared ImageLoader, reads the launch extras, schedules the charge tips or
     * remark screen, makes sure a sleep id exists, settles the alarm flags and then fetches the
     * system services.
     */
    @Override
    protected void initVariables() {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // Images are cached under this directory on disk and in a 2 MB frequency-limited memory
        // cache; downloads use a 5 s connect and 30 s read timeout, and the newest requests are
        // handled first.
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "appvendor/cn.com.beltaren.guolongsleep/rangkCache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        imageLoader2.init(config);
        musicInfoProvider = new MedixMusicIfcImpl(context);
        // Reset for each instance so a new lock screen does not inherit an earlier session's close
        // flag.
        isLongPressClose = false;
        fromMonitor = false;
        settings = LockActivity_new.this.getSharedPreferences("setting", 0);
        try {
            if (this.getIntent() != null) {
                serviceRunning = this.getIntent().getBooleanExtra(
                        "isServiceRunning", false);
                startAlarm = this.getIntent().getBooleanExtra("StartAlarm",
                        false);
                fromMonitor = this.getIntent().getBooleanExtra("FromMonitor",
                        false);
                fromBattery = this.getIntent().getBooleanExtra("Battery", false);
            } else {
                if (isServiceRunning(context,
                        "cn.com.beltaren.guolongsleep.util.service.SensorService")) {
                    serviceRunning = true;
                } else {
                    serviceRunning = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coming from the monitor screen, charge tips open first when they are enabled and the
        // launch was not from the battery path; otherwise the remark screen opens. Either one
        // opens after 600 ms, and the rest of the chain continues in onActivityResult.
        if (fromMonitor) {

            if (AppPreferences.isChargeTipsVisible(context) && !fromBattery) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openChargeTips();
                    }
                }, 600);
            } else if (AppPreferences.isRemark(context)) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openRemarkActivity();
                    }
                }, 600);
            }
        }
        // Cleared once used; onNewIntent never reads the Battery extra again.
        fromBattery = false;
        // This instance's new id is stored only when no sleep id is saved, so a session already in
        // progress keeps its id.
        if (AppPreferences.getSleepId(context) == null
                || AppPreferences.getSleepId(context).equals("")
                || AppPreferences.getSleepId(context).length() == 0) {
            AppPreferences.setSleepId(context, defaultValue);
        }
        rangeEnabled = AppPreferences.isAlarmClock(context);
        clockOpen = AppPreferences.isAlarmOpen(context);
        // Nap mode overrides the saved settings after they have been read, so these lines must
        // stay below the two reads.
        if (AppPreferences.isNapModeOpen(context)) {
            rangeEnabled = false;
            clockOpen = true;
        }
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Lock level 32, switched on and off by onSensorChanged and released in onDestroy; if
            // this call throws, wakeLock stays null.
            wakeLock = powerManager.newWakeLock(32, "MyPower");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is bound to the thread that builds it, here the main thread during onCreate, so
     * its cases may touch views. Registering it with AudioStateManager and config lets other
     * components reach it; within this class, only 0x3f3 is sent to it.
     */
    @Override
    protected void initHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {

                    case 11001:
                        updatePlayButtonState();
                        break;
                    case 11005: // 改变显示时间
                        updateMixTime();
                        break;
                    case 0x3f3:
                        updateAlarmTimeText();
                        showSnapButton();
                        alarmImage.setVisibility(View.VISIBLE);
                        alarmTimeText.setVisibility(View.VISIBLE);
                        wakeHours = 0;
                        wakeMinutes = 0;
                        // The wake range countdown starts only when alarmRange exists and its
                        // saved range is 50. Any old timer is cancelled first so just one runs.
                        // For example, 0 hours and 10 minutes give 600000 ms, which WakeRangeTimer
                        // shows as 09:59 and counting down.
                        if (alarmRange != null && alarmRange.getSavedChoice(context) == 50) {
                            Log.v(TAG, "唤醒范围是50分钟");
                            pendingHour = alarmRange.getSavedHours(context);
                            pendingMinute = alarmRange.getSavedMinutes(context);
                            Log.v(TAG, "唤醒范围是"+pendingMinute+"分钟");
                            if (alarmTimer != null) {
                                alarmTimer.cancel();
                                alarmTimer = null;
                            }
                            alarmTimer = new WakeRangeTimer(pendingHour * 60 * 60 * 1000
                                    + pendingMinute * 60 * 1000, 1000);
                            alarmTimer.start();
                        }
                        break;
                    case 0x3f4:
                        sendCallAlarmBroadcast();
                        break;
                    case 0x3f8:
                        updateAlarmTimeText();
                        break;
                    case 0x3fa:
                        closeLockScreen();
                        break;
                    case 0x3fc:
                        Log.v(TAG, message.what + ":::" + message.obj);
                        break;
                }
            }
        };
        AudioStateManager.getInstance(context).registerHandler(messageHandler);
        config.setPayHandler(messageHandler);
    }

    /**
     * Binds the status bar view and sets the title bar text to the monitoring string.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setStatusBarView(activity, findViewById(R.id.fragment_main_state_bar_view));
        stateBarText = TitleBarHelper.setTitle(this, ResourceUtils.getString2(R.string.beltaren_monitor_ing));

    }

    @Override
    protected void initViews() {
        clockTime = ((ClockTime) findViewById(R.id.my_clock));
        alarmTimeText = ((TextView) findViewById(R.id.alarm_time));
        alarmImage = findViewById(R.id.alarm_img);
        snapButton = ((Button) findViewById(R.id.activity_monitor_lock_button_snap));
        monitorLockLayout = ((RelativeLayout) findViewById(R.id.rl_monitor_lock));
        mixImage = ((ImageView) findViewById(R.id.activity_monitor_lock_mix_image));
        mixTitleText = ((AlwaysMarqueeTextView) findViewById(R.id.activity_monitor_lock_mix_title));
        mixTimeLayout = ((LinearLayout) findViewById(R.id.activity_monitor_lock_mix_time_layout));
        mixTimeText = ((TextView) findViewById(R.id.activity_monitor_lock_mix_time_text));
        mixButton = ((Button) findViewById(R.id.activity_monitor_lock_mix_button));
        equipmentLayout = ((LinearLayout) findViewById(R.id.activity_monitor_lock_linear_equiement));
        equipmentImage = ((ImageView) findViewById(R.id.activity_monitor_lock_image_equiement));
        alarmModeImage = ((ImageView) findViewById(R.id.activity_monitor_lock_image_alarmmode));
        unlockLayout = ((RelativeLayout) findViewById(R.id.activity_monitor_lock_unlock_relative));
        unlockButton = ((Button) findViewById(R.id.activity_monitor_lock_unlock_button));
        maskLayout = ((RelativeLayout) findViewById(R.id.activity_monitor_lock_mask));
        unlockCountdownText = ((TextView) findViewById(R.id.activity_monitor_lock_unlock_countdown));
        initAnimations();
    }

    /**
     * Fills the views from the state that initVariables prepared and attaches the listeners.
     */
    @Override
    protected void initData() {
        Log.v(TAG, "loadView");

        clockTime.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/roboto_thin.ttf"));
        unlockCountdownText.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/roboto_thin.ttf"));

        updateAlarmTimeText();
        updateMixInfo();
        updateMixTime();
        updateEquipmentIcons();

        if (!clockOpen) {
            alarmImage.setVisibility(View.GONE);
            alarmTimeText.setVisibility(View.GONE);
        } else {
            alarmImage.setVisibility(View.VISIBLE);
            alarmTimeText.setVisibility(View.VISIBLE);
        }

        mixTimeLayout.setOnClickListener(this);
        mixButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        setupUnlockTouch();

        // Both bottom areas start hidden. The equipment panel shows now unless a remark screen is
        // due from the monitor, in which case onActivityResult shows it after the remark; its hide
        // animation later reveals the unlock area.
        equipmentLayout.setVisibility(8);
        unlockLayout.setVisibility(8);
        if (!fromMonitor || !AppPreferences.isRemark(context)) {
            showEquipmentPanel();
        }
        fromMonitor = false;
        if (!MusicUtils.isPausedByFocus){
            mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_start_style);
        }else{
            mixButton.setBackgroundResource(R.drawable.btn_lockactivity_play_pressed_style);
        }
    }

    /**
     * Scans the running services that ActivityManager reports for an exact class name match; it is
     * called only when there is no intent to read the flag from.
     */
    private boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            Log.v(TAG, "isServiceRunning::" + service.service.getClassName());
            if (service.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the long-press countdown shown on the mask. CountDownTimer passes in the time left,
     * so the display reads 3, 2 and 1 at roughly 3990, 2990 and 1990 ms remaining, which puts the
     * unlock about two seconds after the press began. The constructor clears isLongPressClose and
     * shows 3 before the first tick.
     */
    class UnlockCountdownTimer extends CountDownTimer {
        final LockActivity_new activity = LockActivity_new.this; // the outer screen, as LockDelayTask reads it

        public UnlockCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
//      millisInFuture时间和countDownInterval有几倍关系，onTick执行次数就为该倍数
            isLongPressClose = false;
            unlockCountdownText.setText("3");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int second = (int) (millisUntilFinished / 1000);
                unlockCountdownText.setText(String.valueOf(second));
            // Reaching 1 while the finger is still down counts as a completed long press. Lifting
            // the finger earlier calls cancelUnlockCountdown, which cancels this timer and clears
            // wakeCountdown, so this branch never runs.
            if (second == 1) {

                isLongPressClose = true;
                // The session ends 300 ms later on the handler, but the timer is cancelled and
                // cleared at once, so a later ACTION_UP only hides the mask.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppPreferences.isWakeup(context)) {
                            stopMonitorService();
                            openWakeUpMood();
                            AppPreferences.setSleepId(context, null);
                            isLongPressClose = true;
                            Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                        } else {
                            // These are the same end-of-session steps that the OK button in
                            // showFinishDialog runs.
                            if (AppConstants.currentTrack != null) {
                                new MendaleSleepAllIfcImpl(context).saveSleepRecord(
                                        -1,
                                        AppConstants.currentTrack, DateUtil.getDateTime(null),
                                        config.getMemberId());
                                config.resetSession();
                            }
                            openResultReport();
                            AppConstants.currentTrack = null;
                            AppPreferences.setSleepId(context, null);
                            isLongPressClose = true;
                            Log.d(TAG, "isLongPressClose::" + isLongPressClose);
                            finish();
                        }
                    }
                }, 300);
                wakeCountdown.cancel();
                wakeCountdown = null;
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 计算唤醒范围时间
     */
    private class WakeRangeTimer extends CountDownTimer {

        /**
         * Counts down the wake range, writing the time left into alarmTimeText every second and a
         * final time when it finishes.
         */
        private WakeRangeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Formats wakeHours and wakeMinutes the same way updateAlarmTimeText does, raising the
         * hour for a minute of 60; once 0x3f3 has reset both to 0, this shows 00:00.
         */
        @Override
        public void onFinish() {
            String minuiteString = "00";
            String hourString = "00";
            if (wakeMinutes != 0) {
                if (wakeMinutes < 10 && wakeMinutes > 0) {
                    minuiteString = "0" + wakeMinutes;
                } else if(wakeMinutes == 60){
                    wakeHours++;
                } else{
                    minuiteString = "" + wakeMinutes;
                }
            }

            if (wakeHours != 0) {
                if (wakeHours < 10 && wakeHours > 0) {
                    hourString = "0" + wakeHours;
                } else {
                    hourString = "" + wakeHours;
                }
            }
            alarmTimeText.setText(hourString + ":" + minuiteString);
            Log.v(TAG, " 小睡   唤醒范围时间结束。。");
        }

        /**
         * Shows the minutes and seconds left. The % 60 drops whole hours, so 1 h 5 min remaining
         * (3900 s) shows 05:00.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            long minute = time / 60 % 60;
            String minuiteString = minute >= 10 ? String.valueOf(minute)
                    : "0" + String.valueOf(minute);
            long second = time % 60;
            String secondString = second >= 10 ? String.valueOf(second)
                    : "0" + String.valueOf(second);
            alarmTimeText.setText(minuiteString + ":" + secondString);
            Log.v(TAG, "LockActivity   alarm_time.." + minuiteString + ":" + secondString);
        }
    }
}
