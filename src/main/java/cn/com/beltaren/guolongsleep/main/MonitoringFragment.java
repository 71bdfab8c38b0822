/*
 * Drives the sleep-monitoring start screen: the user picks no alarm, an alarm time or a timed nap,
 * sees the chosen sensing device, and taps start to open the lock screen activity once its checks
 * pass. onCreateView sets things up in a fixed order: the handler comes first because the battery
 * receiver and child pages take it, then preferences, child pages and the Bluetooth receiver, then
 * view lookups, and finally listeners, the pager and the current mode. The three child pages sit
 * in a ViewPager whose page index equals the mode constant, and selectMode keeps the pager, icons,
 * caption and stored alarm and nap flags in step. Depending on the stored device type, starting
 * runs through login, equipment, device-activation and overlay-permission checks before
 * startLockActivity sends analytics events and opens the lock screen. A Bluetooth receiver lives
 * from initViews to onDestroyView, and a battery receiver lives from onResume to onPause.
 */
package cn.com.beltaren.guolongsleep.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import common.util.log.DebugLog;
import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.fragment.BaseFragment;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.monitoring.ChooseMonitorActivity;
import cn.com.beltaren.guolongsleep.monitoring.MonitorSettingActivity;
import cn.com.beltaren.guolongsleep.monitoring.NewMonitorResultReportActivity;
import cn.com.beltaren.guolongsleep.monitoring.fragment.ClockFragment;
import cn.com.beltaren.guolongsleep.monitoring.fragment.NoClockFragment;
import cn.com.beltaren.guolongsleep.monitoring.fragment.TimerFragment;
import cn.com.beltaren.guolongsleep.monitoring.headbandtest.HeadBandTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.headpadtest.HeadPadTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.mattesstest.MattessTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.battery.BatteryStatusReceiver;
import cn.com.beltaren.guolongsleep.util.callback.CallbackHub;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.receiver.BluetoothConnectionReceiver;
import cn.com.beltaren.guolongsleep.util.app.startup.AppInitializer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MonitoringFragment extends BaseFragment implements View.OnClickListener {

    //控件
    private View mView;
    /**
     * Holds the three mode pages, and the mode constants double as its page indexes. The order in
     * which pages are added to fragments must therefore match CLOCK_OFF, CLOCK_ON and TIMER_MODE.
     */
    public ViewPager viewPager;
    private ScrollView mainScroll;
    private RelativeLayout clockTimeLayout;
    private TextView timeText;
    TextView clockText,equipmentText;
    private ImageView clockCloseImage,clockOpenImage,clockTimerImage,equipmentImage
            ,settingImage,historyImage;
    private RelativeLayout equipmentLayout,startLayout;
    private ImageButton backButton;

    /**
     * Set from the host activity in onAttach; the back button in onClick calls it, so it must be
     * non-null before any click arrives.
     */
    public OnBackClickListener listener;

    //数据
    public ArrayList<Fragment> fragments;
    /**
     * Created in initHandler over the child fragment manager; it reads the fragments list live for
     * both count and items.
     */
    public MyPagerAdapter pagerAdapter;
    public NoClockFragment noClockFragment;
    public ClockFragment clockFragment;
    public TimerFragment timerFragment;
    private final String TAG = "MonitoringFragment";
    /**
     * Two separate sets of codes share this declaration: 0 to 2 are alarm modes and pager indexes,
     * while 1 to 6 are device types returned by AppPreferences.getSleepMonitorType. The values
     * overlap (EQUIP_PHONE equals CLOCK_ON, EQUIP_HEADPAD equals TIMER_MODE), so each must only be
     * compared within its own set. BATTERY_RECEIVER_ID is the id handed to the battery receiver
     * along with the handler.
     */
    private final int CLOCK_OFF = 0 , CLOCK_ON = 1 , TIMER_MODE = 2
            , EQUIP_PILLOW = 3 , EQUIP_MATTESS = 4 , EQUIP_HEADBAND = 5, EQUIP_BLE = 6, BATTERY_RECEIVER_ID = 7
            , EQUIP_PHONE = 1 , EQUIP_HEADPAD = 2;
    Context context;
    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothConnectionReceiver bluetoothReceiver;
    private BatteryStatusReceiver batteryReceiver;
    /**
     * Last mode recorded by selectMode. Only the no-alarm and nap branches write it, and they read
     * it to decide whether the caption must first be hidden.
     */
    private int selectedMode;//0:无闹钟；1:闹钟；2:快速
    /**
     * In-memory copy of the stored alarm and nap switches: loaded in initViews, rewritten by every
     * selectMode call, and read by updateClockMode, onClick, saveNapTime and the alarm-type
     * statistic. When both are true, nap takes precedence over alarm.
     */
    private boolean timerMode = false,clockMode = true;
    /**
     * Reported as 0 when true and 1 when false in the battery statistic, and passed to the lock
     * screen as the "Battery" extra.
     */
    boolean batteryLow = false;
    /**
     * Nap caption selector: 3, 4 and 5 stand for stored nap modes 1, 2 and 3 (20, 45 and 120
     * minutes). Any other stored value keeps the default 4.
     */
    int snapMode = 4;

    /**
     * Callback the host activity must implement so that it handles the back button on this screen.
     */
    public interface OnBackClickListener{
        public void onBackClick();
    }

    public OnBackClickListener getListener(){
        return listener;
    }

    public void setListener(OnBackClickListener listener){
        this.listener = listener;
    }

    /**
     * Fits the placeholder status-bar view in the inflated layout, so mView must already be
     * inflated when this runs.
     */
    protected void setStatusBar() {
        TitleBarHelper.setStatusBarView(getActivity(), (View) mView.findViewById(R.id.fragment_main_state_bar_view));
    }

    /**
     * Request code 1 reruns the start checks from device activation onward, and request code 2
     * only logs when the stored finish flag is set. Every other code, including the
     * overlay-settings request 10, has no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                checkStartPermission();
                break;
            case 2:
                if (AppPreferences.shouldFinish(context)) {
                    Log.v("onActivityResult", "finish");
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            listener = (OnBackClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MonitoringFragment");
        }
    }

    /**
     * Single click handler for the eight views registered in initHandler, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back_right:
                listener.onBackClick();
                break;
            case R.id.monitor_main_image_clock_close:
                selectMode(CLOCK_OFF);
                break;
            case R.id.monitor_main_image_clock_open:
                selectMode(CLOCK_ON);
                break;
            case R.id.monitor_main_image_clock_timer:
                selectMode(TIMER_MODE);
                break;
            case R.id.monitor_main_relative_select_equitment:
                // Choosing a device needs a signed-in user; otherwise the login screen opens
                // instead, with the same slide animation.
                if (AppPreferences.isLoggedIn(context)) {
                    openChooseMonitor();
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;
            case R.id.monitor_main_relative_start:

                // Bluetooth monitoring (type 6) goes straight to its own checks without requiring
                // login; every other device type needs a signed-in user.
                if( AppPreferences.getSleepMonitorType( context ) == EQUIP_BLE ){
                    checkAndStartLock();
                }else {
                    if (AppPreferences.isLoggedIn(context)) {
                        // In nap mode the wake time is computed from now and stored before the
                        // checks, so the stored hour and minute already hold the nap end when the
                        // lock screen starts.
                        if (timerMode) {
                            saveNapTime();
                        }
                        //检查设备并且开始
                        checkEquipmentAndStart();
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                    }
                }
                break;
            case R.id.monitor_main_image_setting:
                openMonitorSetting();
                break;
            case R.id.monitor_main_image_history:
                if (AppPreferences.isLoggedIn(context)) {
                    openResultReport();
                } else {

                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;
        }
    }

    private void openChooseMonitor() {
        Intent intent = new Intent(context, ChooseMonitorActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);

    }

    //打开监测结果报告
    private void openResultReport() {
        Intent intent = new Intent(context, NewMonitorResultReportActivity.class);
        intent.putExtra("wakeup", false);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    // 转为登录界面
    private void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    // 转去监测设定
    private void openMonitorSetting(){
        Intent idy = new Intent(context, MonitorSettingActivity.class);
        startActivity(idy);
        // Uses a pop-up entry animation and no exit animation, unlike the slide pair used for the
        // other screens.
        getActivity().overridePendingTransition(R.anim.popup_remark_in, 0);
    }

    //打开 测试  頭帶 界面
    private void openHeadBandTest(){

        // The four open*Test methods each launch step one of one device's test flow;
        // showActivateDeviceDialog picks among them by the stored device type.
        Intent intent = new Intent(context,HeadBandTestStepOneActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);

    }
    //打开 测试 床垫 界面
     private void openMattessTest(){

        Intent intent = new Intent( context , MattessTestStepOneActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);

    }
    //打开测试 头垫 界面
    private void openHeadPadTest(){
        Intent intent = new Intent(context,HeadPadTestStepOneActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
    }
    private void openPillowTest(){
        Intent intent = new Intent(context,PillowTestStepOneActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
    }
    //检查监测设备后开始监测
    private void checkEquipmentAndStart() {
        //用手机开始
        int type = AppPreferences.getSleepMonitorType(context);
        // The phone needs no external hardware and goes straight to the start checks. Any other
        // type needs both the shared paused flag and a wired headset plugged in, or the device
        // error dialog appears. Example: pillow selected, isPaused true but no wired headset, so
        // the pillow error shows.
        if (type == EQUIP_PHONE) {
            checkStartPermission();
        } else  {

                if( AppConstants.isPaused ){

                    if( isMicConnected() ){
                        checkStartPermission();
                    }else{
                        showEquipmentError(type);
                    }

                } else{
                    showEquipmentError(type);
                }


        }
    }
    private boolean isMicConnected(){
        // Treats a wired headset as the attached sensor; AudioManager is asked twice, once for the
        // log and once for the result.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.v("MonitoringFragment","checkMic::" + audioManager.isWiredHeadsetOn());
        return  audioManager.isWiredHeadsetOn();
    }
    /**
     * 蓝牙监测 跳转
     */
    private void checkAndStartLock(){
        // Bluetooth path: while the shared headsetDisconnected flag is set, only a connect tip is
        // shown. Otherwise it applies the same overlay-permission gate as checkStartPermission,
        // without any device-activation check.
        DebugLog.log("checkStartLockActivity " , "checkStartLockActivity " + LanguageUtil.headsetDisconnected);
        if( LanguageUtil.headsetDisconnected ){
            String tip = getResources().getString( R.string.connect_tip );
            AppInitializer.show(tip);
        }else{
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above the lock screen needs permission to draw over other apps.
                // Without it, the settings page for this package opens with request code 10, and
                // this tap does not start monitoring.
                if ( !Settings.canDrawOverlays(context)) {
                    Intent settingDrawOverlays = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,   Uri.parse("package:" + context.getPackageName()));
                    startActivityForResult(settingDrawOverlays, 10);
                } else {
                    startLockActivity();
                }
            } else {
                startLockActivity();
            }
        }


    }

    private void checkStartPermission() {
        //所选设备未激活时提示激活
        int type = AppPreferences.getSleepMonitorType(context);
            // Each external device must be activated first; an unactivated one shows the
            // activation dialog and returns before the permission gate. Types with no case here,
            // the phone and Bluetooth, go straight on.
            switch (type) {
                case EQUIP_MATTESS:
                    if (!AppPreferences.isActivateMattess(context)) {
                        showActivateDeviceDialog();
                        return;
                    }
                    break;
                case EQUIP_PILLOW:
                    if (!AppPreferences.isActivatePillow(context)) {
                        showActivateDeviceDialog();
                        return;
                    }
                    break;
                case EQUIP_HEADPAD:
                    if (!AppPreferences.isActivateHeadPad(context)) {
                        showActivateDeviceDialog();
                        return;
                    }
                    break;
                case EQUIP_HEADBAND:
                    if (!AppPreferences.isActivateHeadBand(context)) {
                        showActivateDeviceDialog();
                        return;
                    }
                    break;
            }
        // Below API 23 the overlay permission needs no runtime grant, so the lock screen starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                Intent settingDrawOverlays = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(settingDrawOverlays, 10);
            } else {
                startLockActivity();
            }
        } else {
            startLockActivity();
        }
    }

    /**
     * Restores the pager page and icons from the flags loaded in initViews, with nap ahead of
     * alarm. It must run after the adapter is set, since selectMode moves the pager.
     */
    private void updateClockMode() {
        if (timerMode) {
            selectMode(TIMER_MODE);
        } else if (clockMode) {
            selectMode(CLOCK_ON);
        } else {
            selectMode(CLOCK_OFF);
        }
    }

    //显示设备不正确
    private void showEquipmentError(int type) {
        // Only headpad, pillow and mattress get a message; any other type, such as the headband,
        // shows just the title and the OK button.
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.choose_monitor_error_title);
        if (type == EQUIP_HEADPAD) {
            builder.setMessage(R.string.choose_monitor_error_content_headpad);
        } else if (type == EQUIP_PILLOW) {
            builder.setMessage(R.string.choose_monitor_error_content_pillow);
        } else if (type == EQUIP_MATTESS) {
            builder.setMessage(R.string.choose_monitor_error_content_mattess);
        }
        builder.setPositiveButton(R.string.btn_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }

    //显示激活设备
    private void showActivateDeviceDialog() {
        // Confirm opens the activation test for the stored device type, falling back to the
        // headpad test for any unmatched type; cancel only closes the dialog.
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage(R.string.activice_device_tip);
        builder.setPositiveButton(R.string.activice_device_confirm,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int type = AppPreferences.getSleepMonitorType(context);
                        if (type == EQUIP_MATTESS) {
                            openMattessTest();
                        } else if (type == EQUIP_PILLOW) {
                            openPillowTest();
                        } else if (type == EQUIP_HEADBAND) {
                            openHeadBandTest();
                        } else {
                            openHeadPadTest();
                        }
                        return;
                    }
                });
        builder.setNegativeButton(R.string.btn_cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return;
                    }
                });
        builder.create().show();
    }

    //保存小睡结束的时间
    private void saveNapTime() {
        // Stored nap modes 1, 2 and 3 map to 20, 45 and 120 minutes. Any other value leaves 0, so
        // the wake time becomes the current minute.
        int mode = AppPreferences.getNapMode(context);
        int min = 0;
        switch (mode) {
            case 1:
                //20分
                min = 20;
                break;
            case 2:
                //45分
                min = 45;
                break;
            case 3:
                //120分
                min = 120;
                break;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds are zeroed so only the hour and minute carry over.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Log.e("MonitoringFragment", "napmode::nowtime::" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + " : " + c.get(Calendar.MINUTE));
        // Setting the hour to itself changes nothing. The minute can then pass 59, and the lenient
        // Calendar rolls the excess into the hour and day. Example: at 23:50 with a 45-minute nap
        // the minute becomes 95, which normalizes to 00:35, so hour 0 and minute 35 are stored.
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) + min);
        Log.e("MonitoringFragment", "napmode::naptime::" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + " : " + c.get(Calendar.MINUTE));
        // Writes the nap end into the same hour and minute preferences that hold the alarm time,
        // replacing the alarm setting.
        AppPreferences.setHour(context, c.get(Calendar.HOUR_OF_DAY));
        AppPreferences.setMinute(context, c.get(Calendar.MINUTE));
    }

    private void startLockActivity() {

        // Final step of every start path: a start event and four statistics are sent, then the
        // current track and stored sleep id are cleared so the new session begins without them.
        // Last, the lock screen opens with FromMonitor true and the low-battery flag.
        MobclickAgent.onEvent(context, "MNT_START");


        sendEquitStatistic();

        sendAlarmTypeStatistic();

        sendRemarkStatistic();

        sendBatteryStatistic();

        AppConstants.currentTrack = null;
        AppPreferences.setSleepId(context, null);

        Intent intent = new Intent();
        intent.setClass(context, LockActivity_new.class);
        intent.putExtra("FromMonitor", true);
        intent.putExtra("Battery", batteryLow);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    // 电池电量统计
    private void sendBatteryStatistic() {
        // Encoding is inverted: 0 means low battery and 1 means not low.
        int batteryValue = batteryLow?0:1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MNT_BATTERY",String.valueOf(batteryValue));
        MobclickAgent.onEvent(context, "MNT_BATTERY", map);
        Log.v("MonitoringFragment", "umengStatisticSend_battery::"+map.toString());


    }
    // 使用设备统计
    private void sendEquitStatistic(){
        int type = AppPreferences.getSleepMonitorType(context);
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends the raw device type code, 1 to 6.
        map.put("MNT_EQUIT",String.valueOf(type));
        MobclickAgent.onEvent(context, "MNT_EQUIT", map);
        Log.v("MonitoringFragment", "umengStatisticSend_equit::"+map.toString());

    }
    // 闹钟模式统计
    private void sendAlarmTypeStatistic(){
        // Encoded as 3 for nap, 2 for alarm and 1 for no alarm, tested in that order so nap wins
        // if both flags are set.
        int alarmType = timerMode ? 3 : clockMode ? 2 : 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MNT_ALARM_TYPE",String.valueOf(alarmType));
        MobclickAgent.onEvent(context, "MNT_ALARM_TYPE", map);
        Log.v("MonitoringFragment", "umengStatisticSend_alarmType::"+map.toString());

    }
    // 监测备注按钮统计
    private void sendRemarkStatistic(){

        HashMap<String, String> map = new HashMap<String, String>();
        // Sends 1 when the remark option is on, else 0.
        map.put("MNT_REMARK",String.valueOf(AppPreferences.isRemark(context)?1:0));
        MobclickAgent.onEvent(context, "MNT_REMARK", map);
        Log.v("MonitoringFragment", "umengStatisticSend_remark::"+map.toString());

    }
    private void selectMode(int mode) {
        // Moves the pager to the page whose index equals the mode, then swaps the three icons,
        // toggles the caption and alarm-time block, and updates and persists the flags. Example:
        // TIMER_MODE with snapMode 5 shows the third nap caption, hides the alarm time, and stores
        // nap open true and alarm open false. A mode outside 0 to 2 changes no icons or flags and
        // only re-stores the current flags.
        viewPager.setCurrentItem(mode);
        switch (mode) {
            case CLOCK_ON:
                clockOpenImage.setImageResource(R.drawable.image_monitor_main_clock_open_selected);
                clockCloseImage.setImageResource(R.drawable.image_monitor_main_clock_close_unselected);
                clockTimerImage.setImageResource(R.drawable.image_monitor_main_clock_timer_unselected);
                clockText.setVisibility(View.INVISIBLE);
                // In alarm mode the caption is hidden and the remaining-time block shows in its
                // place.
                clockTimeLayout.setVisibility(View.VISIBLE);
                timerMode = false;
                clockMode = true;
                break;
            case CLOCK_OFF:
                //无闹钟
                if (selectedMode == TIMER_MODE) {
                    // When coming from nap, the caption is hidden before its text is replaced; it
                    // is shown again a few lines down.
                    clockText.setVisibility(View.INVISIBLE);
                }
                clockCloseImage.setImageResource(R.drawable.image_monitor_main_clock_close_selected);
                clockOpenImage.setImageResource(R.drawable.image_monitor_main_clock_open_unselected);
                clockTimerImage.setImageResource(R.drawable.image_monitor_main_clock_timer_unselected);
                clockText.setText(R.string.monitor_main_mode_content_noclock);
                clockText.setVisibility(View.VISIBLE);
                clockTimeLayout.setVisibility(View.INVISIBLE);
                timerMode = false;
                clockMode = false;
                selectedMode = CLOCK_OFF;
                break;
            case TIMER_MODE:
                //小睡时长
                if (selectedMode == CLOCK_OFF) {
                    clockText.setVisibility(View.INVISIBLE);
                }
                clockTimerImage.setImageResource(R.drawable.image_monitor_main_clock_timer_selected);
                clockOpenImage.setImageResource(R.drawable.image_monitor_main_clock_open_unselected);
                clockCloseImage.setImageResource(R.drawable.image_monitor_main_clock_close_unselected);
                // snapMode picks one of three nap captions; a value outside 3 to 5 keeps whatever
                // text the caption last had.
                switch (snapMode){
                    case 3:
                        clockText.setText(R.string.monitor_main_mode_content_snap_1);
                        break;
                    case 4:
                        clockText.setText(R.string.monitor_main_mode_content_snap_2);
                        break;
                    case 5:
                        clockText.setText(R.string.monitor_main_mode_content_snap_3);
                        break;
                }

                clockText.setVisibility(View.VISIBLE);
                clockTimeLayout.setVisibility(View.INVISIBLE);
                timerMode = true;
                clockMode = false;
                selectedMode = TIMER_MODE;
                break;
        }
        // Saving on every call keeps the stored switches matching the screen; initViews reads them
        // back the next time the view is created.
        AppPreferences.setNapModeOpen(context, timerMode);
        AppPreferences.setAlarmOpen(context, clockMode);
    }

// 更新设备显示
    private void updateEquipmentView() {
        // Runs on every resume, so a device picked in the chooser screen shows on return.
        // Bluetooth reuses the pillow image and replaces the caption only while the headset is
        // marked disconnected, otherwise leaving the previous caption. An unknown type leaves the
        // view unchanged.
        int type = AppPreferences.getSleepMonitorType(context);
        switch (type) {
            case EQUIP_PHONE:
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_phone);
                equipmentText.setText(getString(R.string.monitor_choose_usephone));
                break;
            case EQUIP_HEADPAD:
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_headpad);
                equipmentText.setText(getString(R.string.monitor_choose_useheadpad));
                break;
            case EQUIP_PILLOW:
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_pillow);
                equipmentText.setText(getString(R.string.monitor_choose_usepillow));
                break;
            case EQUIP_MATTESS:
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_mattess);
                equipmentText.setText(getString(R.string.monitor_choose_usemattess));
                break;
            case EQUIP_HEADBAND:
                //头带
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_headband);
                equipmentText.setText(getString(R.string.monitor_choose_useheadband));
                break;
            case EQUIP_BLE:
                equipmentImage.setImageResource(R.drawable.image_choose_monitor_pillow);
                DebugLog.log("xx", "UserUtil.isDisConnected " + LanguageUtil.headsetDisconnected);
                if ( LanguageUtil.headsetDisconnected ) {
                    equipmentText.setText(getString(R.string.sleep_explain_choose_ble_title));
                }
                break;


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order matters. initListeners creates the handler that initViews passes to the
        // battery receiver, initViews creates the child pages that initHandler adds, and initTitle
        // finds the views that initHandler wires. Moving any call earlier leaves a null reference.
        mView = inflater.inflate(R.layout.activity_monitor_main_new, container, false);
        initListeners();
        initViews();
        setStatusBar();
        initTitle();
        initHandler();
        return mView;
    }

    @Override
    protected void initTitle() {
        // Only looks up view references from the inflated layout. Each id must exist in the
        // layout, or the later calls that use the view fail with a null reference.
        viewPager = (ViewPager) mView.findViewById(R.id.monitor_main_viewpager);
        mainScroll = (ScrollView) mView.findViewById(R.id.monitor_main_scroll);
        clockTimeLayout = (RelativeLayout) mView.findViewById(R.id.monitor_main_relative_clocktime);
        timeText = (TextView) mView.findViewById(R.id.monitor_main_text_time);
        clockText = (TextView) mView.findViewById(R.id.monitor_main_text_clock);
        clockCloseImage = (ImageView) mView.findViewById(R.id.monitor_main_image_clock_close);
        clockOpenImage = (ImageView) mView.findViewById(R.id.monitor_main_image_clock_open);
        clockTimerImage = (ImageView) mView.findViewById(R.id.monitor_main_image_clock_timer);
        equipmentLayout = (RelativeLayout) mView.findViewById(R.id.monitor_main_relative_select_equitment);
        equipmentImage = (ImageView) mView.findViewById(R.id.monitor_main_image_equitment);
        equipmentText = (TextView) mView.findViewById(R.id.monitor_main_text_equiement);
        startLayout = (RelativeLayout) mView.findViewById(R.id.monitor_main_relative_start);
        settingImage = (ImageView) mView.findViewById(R.id.monitor_main_image_setting);
        historyImage = (ImageView) mView.findViewById(R.id.monitor_main_image_history);
        backButton = (ImageButton) mView.findViewById(R.id.iv_back_right);


    }

    @Override
    protected void initHandler() {
        // Gives the child pages the shared scroll view and handler, adds them in pager order, and
        // registers the click listeners. It then swaps the pager scroller, attaches the adapter
        // and restores the mode. initViews and initTitle must have run first.
        Log.e(TAG, "loadView  MonitoringFragment");
        timerFragment.setScrollView(mainScroll);
        clockFragment.setScrollView(mainScroll);
        clockFragment.setHandler(handler);
        timerFragment.setHandler(handler);


        // This order is the index contract with the mode constants: 0 no alarm, 1 alarm, 2 nap.
        fragments.add(noClockFragment);
        fragments.add(clockFragment);
        fragments.add(timerFragment);

        backButton.setOnClickListener(this);
        clockCloseImage.setOnClickListener(this);
        clockOpenImage.setOnClickListener(this);
        clockTimerImage.setOnClickListener(this);
        equipmentLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        historyImage.setOnClickListener(this);

        // Replaced before the adapter is attached, so every page change uses the fixed-duration
        // scroller.
        replaceViewPagerScroller();

        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching modes does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        updateClockMode();

        //设置连接回调
        CallbackHub.getInstance().setSourceCallback(new MonitoringConnectionListener(MonitoringFragment.this));





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "\ufffd\ufffd\ufffdFragment------------");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews, which runs once per created view, so each
        // view's receiver is released with that view.
        getActivity().unregisterReceiver(bluetoothReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Battery updates are needed only while visible. Registration in onResume and removal here
        // must stay paired, because unregistering a receiver that is not registered throws.
        unregisterBatteryReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBatteryReceiver();
        // Recomputes the hours-until-alarm figure from the stored time on each return, and the
        // equipment view picks up any device chosen in the meantime.
        updateRemainingTime(String.valueOf(AppPreferences.getHour(context)), String.valueOf(AppPreferences.getMinute(context)));
        updateEquipmentView();
    }

    @Override
    protected void initViews() {
        // Flags and nap mode are read before the pager exists; updateClockMode applies them later,
        // in initHandler.
        clockMode = AppPreferences.isAlarmOpen( context );
        timerMode = AppPreferences.isNapModeOpen( context );
        int mode = AppPreferences.getNapMode(context);
        switch (mode) {
            case 1:
                //20分
                snapMode = 3;
                break;
            case 2:
                //45分
                snapMode = 4;
                break;
            case 3:
                //120分
                snapMode = 5;
                break;
        }

        fragments = new ArrayList<Fragment>();
        //无闹钟，闹钟和定时 三页滑动框架
        noClockFragment = new NoClockFragment();
        clockFragment = new ClockFragment();
        timerFragment = new TimerFragment();

        //电池广播

        batteryReceiver = new BatteryStatusReceiver(handler, BATTERY_RECEIVER_ID);

        //蓝牙耳机监听
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the headset proxy is skipped, but the connection receiver is
        // still registered.
        if (bluetoothAdapter != null) {
            // Hands HeadsetState's listener to the adapter for the headset profile; the proxy is
            // delivered to that listener asynchronously.
            bluetoothAdapter.getProfileProxy(getActivity(), HeadsetState.headsetListener, BluetoothProfile.HEADSET);
        }
        bluetoothReceiver = new BluetoothConnectionReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Listens for headset and audio-profile state changes, device discovery, bonding and
        // adapter power changes.
        mFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        mFilter.addAction("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED");
        mFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Registered on the activity, so it must be unregistered there too, which onDestroyView
        // does.
        getActivity().registerReceiver(bluetoothReceiver, mFilter);

    }

    @Override
    protected void initListeners() {
        // Must run first in onCreateView, since the handler goes on to the battery receiver and
        // the child pages.
        handler = new MonitoringHandler(MonitoringFragment.this);

    }

    /**
     * 监测模式页面适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Reads the outer fragments list on every call, so its count follows whatever has been
         * added, which is three after initHandler.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /** 查看系统电量电池广播**/
    private void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Battery change broadcasts are sticky, so the system delivers the latest battery state as
        // soon as the receiver is registered.
        getActivity().registerReceiver(batteryReceiver, intentFilter);
    }
    private void unregisterBatteryReceiver() {
        getActivity().unregisterReceiver(batteryReceiver);
    }

    /**
     * 更新闹钟时间
     * */
    void updateRemainingTime( String hourStr,  String minStr) {

        // Stores the given alarm hour and minute, then shows the hours until that time next
        // occurs, rounded to one decimal; if the time today is at or before now, tomorrow is used.
        // Example: at 22:10 with 07:30 the gap is 9 h 20 min, about 9.333 h, shown as 9.3.
        // Non-numeric strings throw NumberFormatException.
        long nowTime = System.currentTimeMillis();

        int hour = Integer.parseInt(hourStr);
        int min = Integer.parseInt(minStr);
        AppPreferences.setHour(MonitoringFragment.this.context, hour);
        AppPreferences.setMinute(MonitoringFragment.this.context, min);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= nowTime) {
            // Relies on the lenient Calendar to roll past year end, so December 31 plus one
            // becomes January 1.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
        }
        Long time = c.getTimeInMillis() - nowTime;
        final float hour2 = (float) time / (1000 * 60 * 60);
        BigDecimal b2 = new BigDecimal(hour2);
        // BigDecimal built from the float keeps its binary value, and rounding half up to one
        // place gives the displayed figure.
        float f2 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // The text view may not be looked up yet, so the text is set only when it exists.
        if( null != timeText ){
            timeText.setText(String.valueOf(f2));
        }

    }

    /**
     * 替换掉原有的Scroller
     */
    private void replaceViewPagerScroller() {
        try {
            //首先获取mScroller属性
            final Class<?> viewpager = ViewPager.class;
            // Reflection on ViewPager's private mScroller field replaces its scroller. If the
            // field is missing or inaccessible, the exception is printed and the default scroller
            // stays.
            final Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // 使用OvershootInterpolator插入器
            OvershootInterpolator interpolator = new OvershootInterpolator();
            // OvershootInterpolator makes each page change pass its target slightly and settle
            // back.
            final FixedDurationScroller durationScroller = new FixedDurationScroller(context, interpolator);
            // 设置属性值
            scroller.set(viewPager, durationScroller);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 固定viewpager 滑动时长
     * @use duration 设置时长ms
     */
    public class FixedDurationScroller extends Scroller {

        /**
         * Every scroll uses this 500 ms, whatever duration the caller asks for, because both
         * startScroll overloads pass this field.
         */
        private int duration = 500;

        public FixedDurationScroller(Context context) {
            super(context);
        }
        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
        public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored in favor of the field.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The bare name means the field here, since this overload has no duration parameter.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
