/*
 * Foreground service that lives for one sleep session. onCreate takes a wake lock, registers
 * receivers, adds a 1×1 overlay window, posts the notification and schedules the wake-up alarm,
 * and onStartCommand starts the monitor chosen in preferences (movement, sound or headset). A
 * message with code 1 sent to the service's handler, for example by the nap timer, rings through
 * AudioAlarmPlayer or vibrates, while countdown timers bound the ring, vibration and nap phases
 * and post tick messages to the UI handler held by Config. Fields such as alarmTime and
 * alarmActive and the static fields of AlarmSoundConfig carry state between these steps, and
 * onDestroy tears them down and reports the session length in hours.
 */
package cn.com.beltaren.guolongsleep.util.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmHelper;
import cn.com.beltaren.guolongsleep.util.alarm.AlarmSoundConfig;
import cn.com.beltaren.guolongsleep.util.alarm.AudioAlarmPlayer;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.receiver.BluetoothConnectionReceiver;
import cn.com.beltaren.guolongsleep.util.sensor.MovementMonitor;
import cn.com.beltaren.guolongsleep.util.snore.SnoreHeadsetMonitor;
import cn.com.beltaren.guolongsleep.util.snore.SnoreMonitor;

import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

public class SensorService extends Service {
    private final String tag = "SensorService";

    /**
     * Broadcast actions that actionReceiver is registered for in registerReceivers.
     */
    private final String callAlarmAction = "cn.com.beltaren.guolongsleep.callAlarmReceiver";
    private final String closeAlarmAction = "cn.com.beltaren.guolongsleep.closeAlarm";
    private final String napAction = "cn.com.beltaren.guolongsleep.nap";

    /**
     * Handler message codes: 1 makes the alarm ring, 2 starts a nap; see SensorMessageHandler.
     */
    private final int firstMode = 0x1;
    private final int secondMode = 0x2;

    public boolean alarmEnabled;
    /**
     * 监听分钟的广播
     */
    private BroadcastReceiver timeTickReceiver = null;
    /**
     * 动作监测对象
     */
    MovementMonitor motionMonitor = null;
    /**
     * Set only when the movement monitor is started.
     */
    boolean monitoring = false;

    /**
     * 闹铃动作广播接收器
     */
    private BroadcastReceiver actionReceiver = null;

    /**
     * Set true by the handler when the alarm goes off, false on create and on destroy.
     */
    boolean alarmActive = false; // 闹铃是否处于开启状态

    /** 闹铃响铃倒计时 */
    private AlarmRingCountDownTimer alarmRingTimer;
    private TelephonyManager telephonyManager = null;
    private CallStateListener callStateListener;


    /**
     * Session start in ms, set in initFields and used by reportSleepDuration.
     */
    long startTime = 0;
    /**
     * Epoch ms of the next ring; 0 means none, as set when neither alarm nor nap is enabled and
     * when the alarm goes off.
     */
    long alarmTime = 0;
    private WindowManager windowManager;
    private FrameLayout floatView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Nap length in minutes; napHour and napMinute below hold the wake-up clock time shown when
     * the nap ends.
     */
    private int napMinutes = 0;

    Calendar calendar;
    private int napHour = 0;
    private int napMinute = 0;
    NapCountDownTimer napTimer;
    private int lastValue = 0;
    private Vibrator vibrator;
    private SnoreMonitor snoreMonitor;
    private SnoreHeadsetMonitor headsetMonitor;
    private BluetoothConnectionReceiver bluetoothReceiver;
    private NotificationManager notificationManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * 该服务的处理消息的handler
     */
    private Handler handler;
    /**
     * Application object; it also carries the UI handler (getPayHandler) that the timers post to.
     */
    private Config config;
    Context context;
    /**************************************************************************/
    /*********************** 闹铃最开始设置 *******************************************/
    /*************************************************************************/
    private AudioAlarmPlayer alarmPlayer;
    /**
     * Sound selection from preferences, read in initFields and again in scheduleAlarm;
     * playAlarmSound may replace -1 with defaults.
     */
    private int soundType;
    private int soundId;
    private AlarmSoundConfig alarmSettings = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // initFields must come first: startForegroundNotification and scheduleAlarm both go
        // through context, which it sets.
        super.onCreate();
        initFields();
        createHandler();
        registerReceivers();
        addFloatView();
        startForegroundNotification();
        scheduleAlarm();
    }

    @Override
    public void onDestroy() {
        Log.d("SensorService", "SensorService is being killed");
        super.onDestroy();
        alarmActive = false;
        // Reported before teardown, using the start time taken in onCreate.
        reportSleepDuration(startTime);
        stopAlarmRing();
        cancelAlarm();
        stopVibration();
        unlistenPhone();
        // Both receivers were registered in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(actionReceiver);
        releaseWakeLock();
        if (null != napTimer) {
            napTimer.cancel();
            napTimer = null;
        }
        if (null != motionMonitor) {
            motionMonitor.resumeDetection();
            motionMonitor.stop();
        }
        if (null != snoreMonitor) {
            snoreMonitor.stopMonitoring();
            snoreMonitor.release();
        }
        if (null != headsetMonitor) {
            // 停止监测并且注销广播接收器
            headsetMonitor.unregisterHeadsetReceiver();
            headsetMonitor.finishRecording();
            headsetMonitor.release();
        }
        removeFloatView();
        stopForegroundService();
        Log.e("SensorService", "监测服务关闭....");
    }

    /**
     * 创建一个 Handler
     */
    private void createHandler() {
        // The no-argument Handler constructor binds to the looper of the calling thread, here the
        // main thread running onCreate, so handleMessage runs there.
        handler = new SensorMessageHandler(SensorService.this);
    }

    /**
     * 注册广播等
     */
    private void registerReceivers() {
        // 注册分钟广播接收器，时间改变的广播
        timeTickReceiver = new ClockReceiver(SensorService.this);
        IntentFilter tickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, tickFilter);

        // 注册动作广播（由用户监测到闹铃界面发回的广播）
        actionReceiver = new AlarmActionReceiver(SensorService.this);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(callAlarmAction);
        actionFilter.addAction(closeAlarmAction);
        actionFilter.addAction(napAction);
        registerReceiver(actionReceiver, actionFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Can run several times per service instance; types 2 to 6 reuse singletons and start them
        // only when not running, while type 1 builds a new MovementMonitor on each call.
        switch (AppPreferences.getSleepMonitorType(context)) {
            case 1:
                motionMonitor = new MovementMonitor();
                motionMonitor.start(this, config);
                monitoring = true;
                Log.e(tag, "动作监测");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                snoreMonitor = SnoreMonitor.getInstance(context);
                snoreMonitor.setUserId(AppPreferences.getSleepId(context));
                if (!snoreMonitor.isRunning()) {
                    snoreMonitor.start();
                    Log.e(tag, "声音监测::1");
                }
                Log.e(tag, "声音监测");
                break;
            case 6:
                headsetMonitor = SnoreHeadsetMonitor.getInstance(context);
                headsetMonitor.setUserId(AppPreferences.getSleepId(context));
                if (!headsetMonitor.isRunning()) {
                    headsetMonitor.start();
                    Log.e(tag, "蓝牙枕监测::1");
                }
                break;
            default:
                break;
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }

    /**
     * 计算闹铃时间
     */
    private void scheduleAlarm() {

        // An alarm is scheduled when either the alarm or nap mode is on, both using the same
        // stored hour and minute.
        boolean has_alarm = AppPreferences.isAlarmOpen(context);
        boolean hasnap = AppPreferences.isNapModeOpen(context);

        if (!has_alarm && !hasnap) {
            Log.e(tag, "No Alarm");
            alarmTime = 0;
        } else {
            Log.e(tag, "Has Alarm");
            int hour_ = AppPreferences.getHour(context);
            int minute_ = AppPreferences.getMinute(context);

            soundType = AppPreferences.getAlarmSoundType(context);
            soundId = AppPreferences.getAlarmSoundId(context);

            alarmSettings = new AlarmSoundConfig();
            // Kept statically in AlarmSoundConfig so cancelAlarm can reach it later; it stays null
            // when neither mode is on.
            AlarmSoundConfig.alarmHelper = new AlarmHelper(context);
            // 获得系统时间对象
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 设置闹钟时间为xx时xx分
            calendar.set(Calendar.HOUR_OF_DAY, hour_);
            calendar.set(Calendar.MINUTE, minute_);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // 设置完成后，分析设置的提醒时间是否早于当前时间，若早于，则需将闹钟设置在第二天
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                System.out.println("时间在" + calendar.get(Calendar.HOUR_OF_DAY) + " : "
                        + formatTwoDigits(calendar.get(Calendar.MINUTE)) + "闹钟启动");
                // 首先将天数设置为第二天
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }

            alarmTime = calendar.getTimeInMillis();
            // cancelAlarm passes the same 32, "1", "1" when it cancels.
            AlarmSoundConfig.alarmHelper.setAlarm(32, "1", "1", alarmTime);

            Log.d(tag, "setAlarm is called!!");
            Log.d(tag, "hour::" + AppPreferences.getHour(context));
            Log.d(tag, "hour::" + AppPreferences.getMinute(context));
            calendar.clear();
            calendar = Calendar.getInstance();
            // soundEnabled becomes true only when the stored time is later today, by hour or by
            // minute within the same hour; an equal or earlier time counts as tomorrow.
            if (calendar.get(Calendar.HOUR_OF_DAY) < AppPreferences.getHour(context)) {
                Log.v(tag, "闹铃是今天的：：");
                AppConstants.soundEnabled = true;
            } else if (calendar.get(Calendar.HOUR_OF_DAY) == AppPreferences.getHour(context)
                    && calendar.get(Calendar.MINUTE) < AppPreferences.getMinute(context)) {
                Log.v(tag, "闹铃是今天的：：");
                AppConstants.soundEnabled = true;
            } else {
                Log.v(tag, "闹铃是明天的：：");
                AppConstants.soundEnabled = false;
            }

        }

    }

    /**
     * Stops both the running vibration and the timer that keeps re-triggering it; each is nulled
     * so a second call does nothing.
     */
    final void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        try {
            if (vibrationTimer != null) {
                vibrationTimer.cancel();
                vibrationTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public SensorService() {

    }

    /**
     * Adds a 1×1 pixel, transparent, non-focusable window at the top-left corner, so it shows
     * nothing and takes no input focus; removeFloatView takes it down.
     */
    private void addFloatView() {

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Android O and later require TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置窗口初始停靠位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        // 设置悬浮窗口长宽数据
        layoutParams.width = 1;
        layoutParams.height = 1;
        floatView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.transparent_float, null);
        windowManager.addView(floatView, layoutParams);

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {

        // This id must equal the one passed to setChannelId in startForegroundNotification.
        String id = "cn.com.beltaren.guolongsleep";
        String name = "Guolongsleep";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    private void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens NewMainActivity; SINGLE_TOP reuses it if it is already on
        // top.
        PendingIntent pi = PendingIntent.getActivity(SensorService.this, 0, intent, 0);
        String title = context.getResources().getString(R.string.app_name);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(getText(R.string.sleep_monitoring))
                .setContentIntent(pi);
        // Channels exist only from Android O, so the channel is created there before its id is set
        // on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder.setChannelId("cn.com.beltaren.guolongsleep");
        }
        // Id 0x40 identifies the ongoing notification; stopForeground(true) in onDestroy removes
        // it.
        startForeground(0x40, builder.build());
    }

    private void removeFloatView() {
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
    }


    /**
     * 初始化一些参数
     */
    private void initFields() {
        Log.v(tag, "创建睡眠监测服务：：");
        startTime = System.currentTimeMillis();
        context = this;
        // The application object must be a Config, or this cast throws ClassCastException.
        config = ((Config) (getApplicationContext()));
        // A partial wake lock keeps the CPU running with the screen off for the whole session,
        // until onDestroy releases it.
        acquireWakeLock();
        alarmActive = false;

        alarmPlayer = new AudioAlarmPlayer();
        soundType = AppPreferences.getAlarmSoundType(context);
        soundId = AppPreferences.getAlarmSoundId(context);


    }

    private void startVibration() {
        // Each call fetches the vibrator afresh and restarts the pattern; it is called on every
        // tick of VibrationCountDownTimer.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Pattern values alternate wait and buzz in ms: wait 500, buzz 1000, pause 500, buzz 1000;
        // repeat index 2 then loops the last pause and buzz until cancel.
        long[] pattern = {500, 1000, 500, 1000};
        vibrator.vibrate(pattern, 2);
    }

    /**
     * 播放闹铃音乐哦
     */
    final void playAlarmSound() {
        // Does nothing while something is already playing, so repeated calls do not restart the
        // sound.
        if (!alarmPlayer.isPlaying()) {
            Log.i(tag, "soundID=" + soundId);
            Log.i(tag, "soundType=" + soundType);
            // -1 means nothing stored, so the built-in sound type 5 and sound 1 are used.
            if (soundType == -1) {
                soundType = 0x5;
            }
            if (soundId == -1) {
                soundId = 0x1;
            }
            if (soundType == 0x5) {
                // noneSlot records how playback started, 0 for a built-in asset and 1 for a
                // media-store track; stopAlarmRing uses it to pick the stop path.
                AlarmSoundConfig.noneSlot = 0;
                cancelAlarmRingTimer();
                Log.v(tag, "播放默认音频。。");
                // The ring lasts maxSlot minutes; with maxSlot 3 that is 3 × 60 × 1000 = 180000
                // ms, ticking each second.
                AlarmSoundConfig.zeroSlot = AlarmSoundConfig.maxSlot * 60 * 1000;
                startAlarmRingTimer(AlarmSoundConfig.zeroSlot, 1000);
                String[] Alarms = {"ajianyue", "amuqin", "aniaoming", "aqingkuai", "ashuqin", "atianmeilingsheng"};
                // soundId counts the assets from 1: 1 plays index 0 ("ajianyue"), 6 plays index 5,
                // and 0 also maps to index 0.
                int id = 0;
                if (soundId != -1) {
                    if (soundId == 0) {
                        id = soundId;
                    } else {
                        id = soundId - 1;
                    }
                }
                Log.v("test", "soundID::" + id);
                try {
                    alarmPlayer.playAssetAlarm(context, Alarms[id] + ".mp3", config);
                } catch (Exception e) {
                    // If the asset cannot be played, the media-store track whose _ID is id + 1 is
                    // used instead, which is the stored soundId when it is 1 or more, and the stop
                    // path switches to 1.
                    AlarmSoundConfig.noneSlot = 1;
                    cancelAlarmRingTimer();
                    Log.v(tag, "播放SD卡音频。。");
                    AlarmSoundConfig.zeroSlot = AlarmSoundConfig.maxSlot * 60 * 1000;
                    startAlarmRingTimer(AlarmSoundConfig.zeroSlot, 1000);

                    ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Audio.Media._ID + "='" + (id + 1) + "'", null, "title asc");
                    // When no row matches, nothing plays, though the ring timer still runs.
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        cursor.moveToFirst();
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        alarmPlayer.playSdMusicPath(path, context);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                // Any other sound type treats soundId as a media-store _ID and plays the file path
                // in that row's DATA column.
                AlarmSoundConfig.noneSlot = 1;
                cancelAlarmRingTimer();
                Log.v(tag, "播放SD卡音频。。");
                AlarmSoundConfig.zeroSlot = AlarmSoundConfig.maxSlot * 60 * 1000;
                startAlarmRingTimer(AlarmSoundConfig.zeroSlot, 1000);
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + "='" + soundId + "'", null,
                        "title asc");
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    alarmPlayer.playSdMusicPath(path, context);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    private void releaseWakeLock() {
        // Only a held lock is released; the field is cleared so acquireWakeLock can take a new
        // one.
        if ((wakeLock != null) && wakeLock.isHeld()) {
            Log.d(tag, "SensorService -- release wake lock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 取消闹钟
     */
    final void cancelAlarm() {
        // alarmHelper is set only by scheduleAlarm, so it is null when neither alarm nor nap was
        // enabled.
        if (AlarmSoundConfig.alarmHelper != null) {
            AlarmSoundConfig.alarmHelper.cancelAlarm(32, "1", "1");
        }
    }

    /**
     * 设置小睡
     */
    final void startNap() {
        // 获得系统时间对象
        Calendar calendar = Calendar.getInstance();
        int calMinute = calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(System.currentTimeMillis());
        napMinutes = AlarmSoundConfig.minSlot;
        Toast.makeText(context, "启动智能小睡,闹钟在5分钟后启动", Toast.LENGTH_LONG).show();

        // Nap length in ms, e.g. 10 minutes gives 600000.
        long slotMil = napMinutes * 60 * 1000;

        napHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: at 08:55 with a 10-minute nap, napMinute is 65, the substring after its first
        // digit gives 5 and napHour becomes 9, so 09:05 is shown.
        napMinute = calMinute + napMinutes;
        if (napMinute >= 60) {
            String S = napMinute + "";
            napMinute = Integer.parseInt(S.substring(1, S.length()));
            napHour += 1;
        }

        // Calendar is lenient by default, so a minute past 59 rolls into the next hour, and
        // alarmTime gets the wake-up instant.
        calendar.set(Calendar.MINUTE, calMinute + napMinutes);
        // When this countdown ends it sends message 1, so the alarm rings again.
        napTimer = new NapCountDownTimer(slotMil, 1000);
        napTimer.start();

        alarmTime = calendar.getTimeInMillis();

    }

    /**
     * Cancelled and nulled before every new ring timer starts, so at most one ring countdown is
     * live.
     */
    private void cancelAlarmRingTimer() {
        if (alarmRingTimer != null) {
            alarmRingTimer.cancel();
            alarmRingTimer = null;
        }
    }

    /**
     * 监听电话状态
     */
    final void listenPhoneState() {
        // Registers a fresh listener each time; unlistenPhone later passes the stored one with
        // LISTEN_NONE to stop it.
        telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 电话监听器。 当有来电是停止播放音乐。当电话播放完毕时，继续播放音乐
     *
     */
    private class CallStateListener extends PhoneStateListener {

        /**
         * callInProgress marks that a ring or call was seen; pausedByCall marks that this listener
         * paused the player, so only its own pause is undone.
         */
        private boolean callInProgress = false;
        private boolean pausedByCall = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);

            switch (state) {

                case TelephonyManager.CALL_STATE_RINGING:

                    callInProgress = true;

                    try {
                        // Ringing and off-hook both pause the alarm sound and stop vibration; the
                        // vibration is not restarted after the call.
                        if (alarmPlayer.isPlaying()) {
                            alarmPlayer.pause();
                            pausedByCall = true;
                        }
                        stopVibration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:

                    callInProgress = true;

                    try {
                        if (alarmPlayer.isPlaying()) {
                            alarmPlayer.pause();
                            pausedByCall = true;
                        }
                        stopVibration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:

                    // An IDLE with no ring or call before it changes nothing.
                    if (callInProgress) {
                        callInProgress = false;
                        try {
                            if (!alarmPlayer.isPlaying()) {
                                if (pausedByCall) {
                                    alarmPlayer.resume();
                                    pausedByCall = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

        }
    }

    /**
     * 停止闹铃
     */
    final void stopAlarmRing() {
        cancelAlarmRingTimer();
        // noneSlot 0 means a built-in asset played through alarmPlayer; otherwise playback ends by
        // stopping the service for the MUSIC_SERVICE action in this package.
        if (AlarmSoundConfig.noneSlot == 0) {
            Log.d(tag, "stopAlarmRing type 1");
            if (alarmPlayer != null) {
                alarmPlayer.stopPlayback(context);
            }

        } else {
            Log.d(tag, "stopAlarmRing type 2");
            Intent intent = new Intent();
            intent.setAction("cn.com.beltaren.guolongsleep.media.MUSIC_SERVICE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("tor", false);
            stopService(intent);
        }

    }

    /**
     * Posts the code and payload to the service's handler, so SensorMessageHandler handles it on
     * the handler's thread; Message.obtain reuses pooled messages.
     */
    synchronized void sendHandlerMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void stopForegroundService() {
        stopForeground(true);
    }

    private void sendUiMessage(int what, Object obj) {
        // Messages reach the UI only while Config holds a handler; otherwise they are dropped.
        // Code 1794 carries the nap time text.
        if ((config.getPayHandler() != null)) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            config.getPayHandler().sendMessage(message);
        }
    }

    /**
     * 启动闹铃响铃倒计时.
     *
     * @param milisOnFuture
     *            倒计时总时长（毫秒）
     * @param countdownInterval
     *            回调间隔（毫秒）
     */
    private void startAlarmRingTimer(long milisOnFuture, long countdownInterval) {
        alarmRingTimer = new AlarmRingCountDownTimer(milisOnFuture, countdownInterval);
        alarmRingTimer.start();
    }

    /**
     * Counts down the nap and posts the remaining time as text each second, then shows the wake-up
     * time and rings the alarm again.
     */
    class NapCountDownTimer extends CountDownTimer {

        public NapCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            String secondStr;
            // Builds a two-digit minute string from napMinute, e.g. 5 gives "05"; 60 gives "00"
            // and carries into napHour.
            if (napMinute != 0) {
                if (napMinute < 10 && napMinute > 0) {
                    secondStr = "0" + napMinute;
                } else if (napMinute == 60) {
                    napHour++;
                    secondStr = "00";
                } else {
                    secondStr = napMinute + "";
                }
            } else {
                secondStr = "00";
            }
            String minuteStr;
            // The hour is padded the same way, 9 giving "09" and 0 giving "00", so 9 and 5 end up
            // as "09:05".
            if (napHour != 0) {
                if (napHour < 10 && napHour > 0) {
                    minuteStr = "0" + napHour;
                } else {
                    minuteStr = napHour + "";
                }
            } else {
                minuteStr = "00";
            }


            sendUiMessage(1794, minuteStr + ":" + secondStr);
            sendHandlerMessage(firstMode, null);
        }

        @Override
        /**
         * 每隔1秒执行，并且改变闹铃界面时间显示.
         */
        public void onTick(long millisUntilFinished) {
            String minuteStr;
            String secondStr;
            // Example: 185000 ms left is 185 s, giving 3 minutes and 5 seconds, sent as "03:05";
            // the minutes wrap past 59 because of % 60.
            long m = millisUntilFinished / 1000;

            m = (m / 60) % 60;

            if (m >= 10) {
                minuteStr = String.valueOf(m);
            } else {
                minuteStr = "0" + String.valueOf(m);
            }

            m = millisUntilFinished / 1000;
            m = m % 60;

            if (m >= 10) {
                secondStr = String.valueOf(m);
            } else {
                secondStr = "0" + String.valueOf(m);
            }

            sendUiMessage(1794, minuteStr + ":" + secondStr);
        }
    }

    // 格式化时间，将个位数的时间补0
    private String formatTwoDigits(int digit) {
        if (digit < 10) {
            return "0" + String.valueOf(digit);

        } else {
            return String.valueOf(digit);

        }
    }

    /**
     * 获取唤醒锁
     */
    private void acquireWakeLock() {
        // Acquires only once; acquire without a timeout holds the lock until releaseWakeLock.
        if (null == wakeLock) {
            Log.d(tag, "SensorService --Acquiring wake lock");
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SensorService.class.getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void unlistenPhone() {
        // telephonyManager is set only by listenPhoneState, so it stays null until the alarm has
        // gone off.
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 闹铃响铃倒计时
     */
    private class AlarmRingCountDownTimer extends CountDownTimer {

        @Override
        public void onFinish() {
            // When the ring time ends the sound stops; with sleep-vibrate 1 a 60 s vibration
            // follows, while with 3 nothing more happens.
            stopAlarmRing();
            if (AppPreferences.getSleepVibrate(context) == 0x1) {
                SensorService.this.vibrationTimer = SensorService.this.new VibrationCountDownTimer(60000, 1000);
                SensorService.this.vibrationTimer.start();
            }
            Log.v(tag, "AlarmRingCountDown Finish");
        }

        private AlarmRingCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        /**
         * 每隔1秒执行，并且改变闹铃界面时间显示.
         */
        public void onTick(long millisUntilFinished) {
            // Each second sends empty code 1011 to the UI handler, if one is set.
            if ((config.getPayHandler() != null)) {
                config.getPayHandler().sendEmptyMessage(1011);
            }

        }
    }

    /**
     * 震动倒计时
     * */
    VibrationCountDownTimer vibrationTimer;

    /**
     * Drives vibration for its whole length: every tick restarts the pattern and sends 1011 to the
     * UI, and onFinish stops it. It runs 120 s when the alarm vibrates instead of ringing, and 60
     * s after a ring.
     */
    class VibrationCountDownTimer extends CountDownTimer {

        public VibrationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            stopVibration();
        }

        @Override
        /**
         * 每隔1秒执行，并且改变闹铃界面时间显示.
         */
        public void onTick(long millisUntilFinished) {
            if ((config.getPayHandler() != null)) {
                config.getPayHandler().sendEmptyMessage(1011);
            }
            startVibration();
        }
    }

    void reportSleepDuration(long startTime) {
        // The session length in ms is turned into hours and rounded half up, e.g. 27000000 ms is
        // 7.5 h and reports 8; sessions under half an hour report 0.
        double dur = System.currentTimeMillis() - startTime;
        String s= Double.toString(dur/(1000*60*60));
        BigDecimal bg = new BigDecimal(s);
        BigDecimal out = bg.setScale(0, BigDecimal.ROUND_HALF_UP); // 译为四舍五入
        // 睡眠时间
        HashMap<String, String> map = new HashMap<>();
        map.put("MNT_TIME", String.valueOf(out.intValue()));
        MobclickAgent.onEvent(context, "MNT_TIME", map);
    }

}
