/*
 * Drives the main screen: a left drawer with profile, gold, task, community, feedback and about
 * rows, beside a menu fragment and a monitoring fragment inside a DragLayout. onCreate registers
 * the headset and close-system-dialogs receivers and binds the download service through a
 * connection kept in AudioState. It then prepares the audio manager, builds the views, fills the
 * profile, creates the handler and starts a sync. onResume reloads the first family row, redraws
 * the profile and requests server data. It then either reopens the lock screen or runs a pending
 * sync. onDestroy undoes the binding and the receivers.
 */
package cn.com.beltaren.guolongsleep.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import audio.player.core.AudioPlayer;
import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.CommunityActivity;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.login.dao.FamilyDao;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.downMusic.DownloadServiceConnection;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.view.DragLayout;
import cn.com.beltaren.guolongsleep.more.AboutViewActivity;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.config.SleepConfig;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.audio.AudioManager2;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.receiver.HeadsetPlugReceiver;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.MyGoldActivity;
import cn.com.beltaren.guolongsleep.vip.MyInfoActivity;
import cn.com.beltaren.guolongsleep.vip.MyTaskActivity;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.Iterator;
import java.util.List;

/**
 * 应用程序主界面
 */
public class NewMainActivity extends FragmentActivity implements MenuFragment.BackListener, View.OnClickListener,
        MonitoringFragment.OnBackClickListener, MenuFragment.MonitorListener {
    /**
     * Log tag used by onKeyDown and onResume.
     */
    String TAG = "NewMainActivity";

    /**
     * Both hold this activity and are set in onCreate, so any method reading them must run after
     * that point.
     */
    protected Activity activity;
    protected Context context;
    /**
     * Built in initHandler; onCreate creates it before loadRemoteData, so sync and server results
     * have a target.
     */
    Handler handler;
    /**
     * Double-press exit state: exitPressed turns true on the first Back and is never cleared, and
     * lastBackPressTime holds the down time of the last Back that only showed the toast.
     */
    private boolean exitPressed = false;
    private long lastBackPressTime;

    private DragLayout dragLayout;
    private LinearLayout leftMenuLayout;// 左侧滑布局

    private DrawerLayout drawerLayout;// 主布局


    /**
     * Held as the support Fragment type; initView either finds it in its container or creates a
     * MenuFragment.
     */
    private Fragment menuFragment;

    private MonitoringFragment monitoringFragment;


    //头像控件
    Bitmap avatarBitmap;
    private OvalHollowImageView avatarImage;//头像控件
    private RelativeLayout profileLayout;//我的资料布局
    private LinearLayout coinsLayout; //我的金币布局
    private LinearLayout taskLayout;//我的任务布局
    private LinearLayout communityLayout;//社区
    private LinearLayout infoLayout;
    private LinearLayout feedbackLayout;//问题反馈布局
    private LinearLayout aboutLayout;//关于我们布局
    TextView expText, goldText;// 经验值和金币数
    TextView taskTitleText, taskContentText;
    private TextView goldTitleText;//金币标题
    private TextView unloginText;//未登录状态文本
    private TextView subtitleText;//副标题
    ImageView communityBadge;//社区通知标志

    AlwaysMarqueeTextView nicknameText;//昵称文本
    /**
     * Public and static; each initAppData call replaces it with a new SleepConfig.
     */
    public static SleepConfig appState;
    /**
     * The application object cast to Config; initAppData stores the prepared AudioManager2 in it.
     */
    protected Config appConfig;


    //用户登录
    List<FamilyMember> families;//家庭成员信息
    FamilyDao familyDao;
    /**
     * The first row from getAllFamilies. It stays null if the first query finds no rows or throws,
     * and it keeps its earlier value when a later query in onResume finds none.
     */
    FamilyMember currentFamily;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Created in the constructor so it already exists when registerReceivers runs.
     */
    private  BroadcastReceiver closeDialogReceiver;


    private ProgressBar expProgressBar;
    private ImageView iconView;

    private  FragmentManager  fragmentManager;


    /**
     * Building the receiver here makes it non-null for both registerReceivers and
     * unregisterReceivers.
     */
    public NewMainActivity() {
        closeDialogReceiver = new HomeKeyReceiver(this);
    }

    /**
     * Called only from onDestroy, undoing registerReceivers from onCreate; the null checks cover a
     * receiver that was never built.
     */
    private void unregisterReceivers() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
    }

    /**
     * Profile, task and gold open their screens only when logged in and send the user to
     * LoginActivity otherwise. Community and about open in any case. Each tap uses the same
     * right-to-left transition.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.setting_ll_profile://设置我的资料
                if (AppPreferences.isLoggedIn(context)) {
                    intent = new Intent(context, MyInfoActivity.class);
                    // The profile screen gets the id of the first family row.
                    intent.putExtra("FamilyID", currentFamily.getFamilyId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;

            case R.id.setting_ll_task://我的成就（任务）
                if (AppPreferences.isLoggedIn(context)) {
                    intent = new Intent(context, MyTaskActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;

            case R.id.setting_ll_coins://我的金币
                if (AppPreferences.isLoggedIn(context)) {
                    intent = new Intent(context, MyGoldActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;
            case R.id.setting_ll_community://社区
                intent = new Intent(context, CommunityActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.setting_ll_feedback://问题反馈
                new FeedbackAgent(activity).e();
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.setting_ll_aboutUs://关于我们
                intent = new Intent(activity, AboutViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acticity_main_view);

        MobclickAgent.openActivityDurationTrack(false);

        // Only above API level 9 does it install a thread policy that permits everything, so no
        // StrictMode thread check fires on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context = this;
        activity = this;
        // Throws ClassCastException if the application class is not a Config.
        appConfig = (Config) getApplicationContext();
        registerReceivers();
        // Kept in AudioState so onDestroy can unbind the same connection object.
        AudioState.serviceConnection = new DownloadServiceConnection();
        // BIND_AUTO_CREATE starts the download service if it is not already running.
        bindService(new Intent(this, MyAudioDownService.class), AudioState.serviceConnection, BIND_AUTO_CREATE);
        // Order matters: initAppData and registerReceivers need context set above, refreshUserInfo
        // writes views that initView must find first, and initHandler must precede loadRemoteData.
        initAppData();
        initView();
        refreshUserInfo();
        initHandler();
        restoreState(savedInstanceState);
        loadRemoteData();
    }


    private void restoreState(Bundle savedInstanceState) {
    }

    final void onLoginChanged() {
    }


    /**
     * Recycles the avatar bitmap only while it is still live. The same object was also put in
     * AudioState.avatarBitmap by refreshUserInfo.
     */
    @Override
    protected void onDestroy() {
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        // Any exception from unbinding, such as for a connection that is not bound, is swallowed
        // so that the player release and the receiver cleanup still run.
        try {
            if (AudioState.serviceConnection != null)
                context.unbindService(AudioState.serviceConnection);
        } catch (Exception e) {
        }
        AudioPlayer.release();
        unregisterReceivers();
        System.gc();
        super.onDestroy();
    }


    /**
     * The first Back shows the exit toast and records its down time. After that, a Back more than
     * 2000 ms after the recorded time toasts again and resets the time, while a quicker one exits.
     * E.g. presses at 10000 and 11500 give 1500, so the app exits. Presses at 10000 and 12500 give
     * 2500, so there is another toast and the time becomes 12500. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG,""+keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPressed) {
                Toast.makeText(this, R.string.toast_exit,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = event.getDownTime();
                exitPressed = true;
                return true;
            } else {
                if (event.getDownTime() - lastBackPressTime > 2000) {
                    Toast.makeText(this, R.string.toast_exit,
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = event.getDownTime();
                    return true;
                } else {
                    // The exit finishes every activity in ActivityStack, tells the analytics
                    // library the process is ending, and then ends the process.
                    ActivityStack.getInstance().finishAll();
                    MobclickAgent.onKillProcess(context);
                    System.exit(0);
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The push library's pause hook pairs with its resume call in onResume.
     */
    @Override
    protected void onPause(){
        super.onPause();
        JPushInterface.onPause(this);
    }


    @Override
    protected void onResume() {
        ActivityStack.getInstance().popUntil(null);
        JPushInterface.onResume(this);

        if (AppPreferences.isLoggedIn(context)) {
            onLoginChanged();
        }
        super.onResume();
        // A failed static initialisation of AudioPlayer is only logged, so the rest of onResume
        // still runs; the volume is set to full scale 1f.
        try {
            AudioPlayer.init(context);
            AudioPlayer.setVolume(1f);
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }

// Opens the left drawer only when the DrawerLayout view is in the activated state.
if (drawerLayout.isActivated()){
    drawerLayout.openDrawer(leftMenuLayout);

}
        // Reloads the family list on each resume so that refreshUserInfo below reads the current
        // first row.
        try {
            familyDao = new FamilyIfcImpl(context);
            families = familyDao.getAllFamilies();
            if (families != null &&(families.size() > 0)) {
                currentFamily = families.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG,"onResume...");


        AudioState.mainResumed = true;
        refreshUserInfo();
        requestServerData();


        // The sensor service is matched by its full class name. When it runs and the lock screen
        // was not closed by a long press, the lock screen opens with isServiceRunning set.
        // Otherwise a pending sync clears its flags, stores "0" as the time and restarts the sync.
        if (isServiceRunning(context,"cn.com.beltaren.guolongsleep.util.service.SensorService") &&  LockActivity_new.isLongPressClose==false) {
            Intent intent = new Intent();
            intent.setClass(context, LockActivity_new.class);
            intent.putExtra("isServiceRunning",true);
            startActivity(intent);
        } else if (AudioState.needSync == true) {
            AudioState.needSync = false;
            AudioState.syncPending =false;
            AppPreferences.setTime(context, "0");
            AudioState.syncRequested = true;

            loadRemoteData();
        }

    }

    /**
     * The bar spans from upExp to nextUpExp: the max is their gap and the progress is currentExp
     * minus upExp. E.g. exp 150, upExp 100 and nextUpExp 300 give max 200 and progress 50, a
     * quarter full. ProgressBar clamps values outside 0..max. The level only feeds the logged
     * string.
     */
    final void updateExpBar(int currentExp, int upExp, int nextUpExp, int level) {
        // 经验值进度条
        int expUp = nextUpExp - upExp;
        expProgressBar.setMax(expUp);
        String levelStr = "level_lv" + level;
        int iconId = context.getResources().getIdentifier(levelStr, "drawable", context.getPackageName());
        // A level with no "level_lv<level>" drawable gives id 0; its name is logged instead.
        String str = iconId == 0 ? levelStr : context.getString(iconId);
        currentExp = currentExp - upExp;
        expProgressBar.setProgress(currentExp);
        Log.d("test", "expUp::" + expUp);
        Log.d("test", "str::" + str);
        Log.d("test", "currentExp::" + currentExp);
    }


    /**
     * The audio manager is stored in Config even when prepare is interrupted, because the
     * exception is only logged.
     */
    private void initAppData() {
        appState = new SleepConfig();
        appConfig = (Config) getApplicationContext();

          AudioManager2 audioManager = new AudioManager2();
        try {
            audioManager.prepare();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //应用启动时间
        AppPreferences.setTestTime(context, System.currentTimeMillis());
        appConfig.setAudioManager(audioManager);

        //尝试连接数据库
        try {
            // Database errors are logged, and currentFamily then stays as it was.
            familyDao = new FamilyIfcImpl(context);
            families = familyDao.getAllFamilies();
            if (families != null && (families.size() > 0)) {
                currentFamily = families.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applies the immersion bar library's default system bar styling to this window.
        ImmersionBar.with(this).init();

    }


    /**
     * Scans every running service, with no count limit, for an exact class-name match. It returns
     * false when none match, and a match stays true while the scan finishes.
     */
    private boolean isServiceRunning(Context context, String className) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(Integer.MAX_VALUE);

        Iterator<ActivityManager.RunningServiceInfo> it = servicesList.iterator();

        while (it.hasNext()) {

            ActivityManager.RunningServiceInfo runningServiceInfo = it.next();

            if (runningServiceInfo.service.getClassName().equals(className)) {

                isRunning = true;

            }

        }

        return isRunning;
    }

    /**
     * Headset plug broadcasts go to HeadsetPlugReceiver. ACTION_CLOSE_SYSTEM_DIALOGS, which the
     * system sends for example when Home is pressed, goes to the receiver made in the constructor.
     */
    private void registerReceivers() {
        headsetReceiver = new HeadsetPlugReceiver();//监听耳机
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);        //注册耳机监听

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, filter);       //注册监听程序，用于HOME键关闭

    }

    /**
     * Acts only for logged-in users. With a network it starts the indexed sync from index 0 and
     * posts results to handler; offline it only marks AudioState as not syncing. Logged out,
     * nothing changes.
     */
    public void loadRemoteData() {
        if (AppPreferences.isLoggedIn(context)) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                SyncUtil.startIndexedSync(context, handler, 0);
            } else {
                AudioState.isSyncing = false;
            }
        }
    }

    protected void initHandler() {
        handler = new NewMainHandler(this);
        // The same handler is registered with AudioStateManager as its secondary handler.
        AudioStateManager.getInstance(context).setSecondaryHandler(handler);
    }

    /**
     * Stores the screen size in AudioState and derives AppConstants pixel values from it. E.g.
     * with width 1080 and dpToPx values of 30 for 10 and 165 for 55, fadeSeconds is (1080 - 30) /
     * 2 - 165 = 525 - 165 = 360, using integer division.
     */
    public void initScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取当前手机的宽高
        AudioState.screenWidth = dm.widthPixels;
        AudioState.screenHeight = dm.heightPixels;
        AppConstants.repeatMode = AudioState.screenWidth;
        AppConstants.volumeLevel = AudioState.screenHeight;
        AppConstants.sleepMinutes = DisplayUtils.dpToPx(context, 60);
        AppConstants.fadeSeconds = ((AppConstants.repeatMode
                - DisplayUtils.dpToPx(context, 10)) / 2)
                - DisplayUtils.dpToPx(context, 55);
        AppConstants.selectedTrack = DisplayUtils.dpToPx(context, 40);
    }


    /**
     * The fragment callbacks drive both containers: onBackClick and onMonitorClick close and open
     * the DragLayout, and onBackClick2 opens the left drawer.
     */
    @Override
    public void onBackClick() {
        dragLayout.close();
    }

    @Override
    public void onBackClick2() {
        Log.e("xx", "xx  onLeftMenuOpened");
        drawerLayout.openDrawer(leftMenuLayout);
    }

    @Override
    public void onMonitorClick() {
        dragLayout.open();
    }


    /**
     * Called from refreshUserInfo when no local avatar file exists and the network is available.
     */
    public void fetchFamilyInfo(FamilyMember family) {
        // 在后台线程加载头像
        TaskExecutor.execute(new AvatarLoadRunnable(this, family));
    }

    /**
     * Runs on each onResume; the record upload for currentFamily posts its results to handler.
     */
    public void requestServerData() {
        Log.d("test", "从服务器获取数据更新UI");
        ServerRequester serverRequester = new ServerRequester();
        serverRequester.uploadRecord(context, handler, currentFamily);
        // The daily sign-in, once a day: NewMainHandler case 0 stores the day with its reward.
        if (AppPreferences.isLoggedIn(context) && !DateUtil.getCurrentDate().equals(AppPreferences.getSignInToday(context))) {
            WebServiceUtil.requestHypnotistList(context, handler);
        }

        Log.d("SettingFragment", "当前时间：===" + DateUtil.getDateTime(null));
    }

    /**
     * Finds the drawer views and routes the row taps to onClick.
     */
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_ll_mPlayView);
        leftMenuLayout = (LinearLayout) findViewById(R.id.main_ll_left);
        avatarImage = (OvalHollowImageView) findViewById(R.id.setting_iv_avatar);
        nicknameText = (AlwaysMarqueeTextView) findViewById(R.id.setting_tv_nickname);
        expText = (TextView) findViewById(R.id.setting_tv_exp);
        goldText = (TextView) findViewById(R.id.tv_gold);
        taskTitleText = (TextView) findViewById(R.id.tv_task_title);
        taskContentText = (TextView) findViewById(R.id.tv_task_content);
        goldTitleText = (TextView) findViewById(R.id.tv_goldtext);
        communityBadge = (ImageView) findViewById(R.id.tv_communitycount);
        unloginText = (TextView) findViewById(R.id.setting_tv_unlogin);
        profileLayout = (RelativeLayout) findViewById(R.id.setting_ll_profile);
        taskLayout = (LinearLayout) findViewById(R.id.setting_ll_task);
        coinsLayout = (LinearLayout) findViewById(R.id.setting_ll_coins);
        communityLayout = (LinearLayout) findViewById(R.id.setting_ll_community);
        infoLayout = (LinearLayout) findViewById(R.id.setting_ll_info);
        expProgressBar = (ProgressBar) findViewById(R.id.progress_exp);
        feedbackLayout = (LinearLayout) findViewById(R.id.setting_ll_feedback);
        aboutLayout = (LinearLayout) findViewById(R.id.setting_ll_aboutUs);
        dragLayout = (DragLayout) findViewById(R.id.draglayout);

        // 注册点击事件
        profileLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        coinsLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);


        fragmentManager = getSupportFragmentManager();
        menuFragment = fragmentManager.findFragmentById(R.id.id_framelayout2);
        monitoringFragment = (MonitoringFragment) fragmentManager.findFragmentById(R.id.id_framelayout3);
        // New fragments are created and added only when either container is empty, as on a first
        // launch; otherwise the ones the manager already holds are kept.
        if (menuFragment == null || monitoringFragment == null) {
        menuFragment = new MenuFragment();
        monitoringFragment = new MonitoringFragment();


        getSupportFragmentManager().beginTransaction()

                .add(R.id.id_framelayout3, monitoringFragment)
                .add(R.id.id_framelayout2, menuFragment)
                .commit();


        dragLayout = (DragLayout) findViewById(R.id.draglayout);
        fragmentManager.beginTransaction().replace(R.id.id_framelayout2, menuFragment).commit();
        }
        // The screen always starts with the drawer shut.
        drawerLayout.closeDrawers();

    }

    /**
     * 刷新当前程序中的用户信息
     */
    protected void refreshUserInfo() {

        // Logged in with a family row: the avatar comes from local storage or is fetched, then the
        // nickname, exp, gold, task text and exp bar are filled. Logged in without a row: all
        // settings are reset. Logged out: the default avatar and placeholder texts are shown.
        if (AppPreferences.isLoggedIn(context)) {// 判断用户是否已登录
            unloginText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            if (currentFamily != null) {
                Log.v("test", "family.getAvatar=" + currentFamily.getAvatar());
                // Logs 0 as the length when the avatar is null.
                Log.v("test", "length=" + (currentFamily.getAvatar() == null ? 0 : currentFamily.getAvatar()
                        .length()));
                if (currentFamily.getAvatar() != null && !currentFamily.getAvatar().equals("") && !currentFamily.getAvatar().equals("null")) {
                    String avatar = currentFamily.getAvatar();//获得远程路径
                    String fileName = avatar;
                    System.out.println("family   fileName.." + fileName);
                }
                String fileName = currentFamily.getAvatar() == null ? "" : currentFamily.getAvatar();
                // The local file name is the last path segment, e.g. "dir/sub/b.jpg" gives
                // "b.jpg". A value with no "/" is used as it is, and so is "img/", because split
                // drops trailing empty strings and leaves one piece.
                String[] arrays = fileName.split("/");
                if (arrays.length != 1) {
                    fileName = arrays[arrays.length - 1];
                }
                System.out.println("rename.." + fileName);
                avatarBitmap = ImageUtil.loadLocalBitmap(context, fileName);//从sd 加载头像图片
                if (avatarBitmap != null) {
                    Log.v("loadViewttt", "success");
                    avatarImage.setImageBitmap(avatarBitmap);
                    // Also published in AudioState; onDestroy later recycles this same bitmap.
                    AudioState.avatarBitmap = avatarBitmap;
                } else {
                    boolean hasNet = NetworkUtil.isNetworkAvailable((Context) activity);
                    if (hasNet) {
                        boolean netState = NetworkUtil.isNetworkAvailable(context);
                        if (netState) {
                            Log.v("loadViewttt", "false");
                            // Fetches the avatar only when no local file was found and both
                            // network checks pass.
                            fetchFamilyInfo(currentFamily);
                        } else {
                            ToastUtil.show(context, R.string.checknet_login);
                        }
                    }
                }


                nicknameText.setText(currentFamily.getName());


                String exp = "" + AppPreferences.getExp(context);

                String golds = "" + AppPreferences.getGold(context);
                String work = "" + AppPreferences.getOrderChangeCount(context);

                taskContentText.setText(AppPreferences.getTaskWrapMessage(context));
                goldTitleText.setText(context.getResources().getString(R.string.setting_mygold_login));
                // The exp bar is rebuilt on each refresh from the stored exp, the level thresholds
                // and the level.
                updateExpBar(AppPreferences.getExp(context), AppPreferences.getUpExp(context), AppPreferences.getNextExp(context), AppPreferences.getLevel(context));

                this.expText.setText(exp);
                this.goldText.setText(golds);

            } else {
                // Logged in but with no family row, all stored settings are cleared.
                AppPreferences.resetAllSettings(context);
            }
        } else {
            unloginText.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            //未登录状态显示默认头像
            avatarImage.setImageResource(R.drawable.default_photo
            );
            taskContentText.setText(R.string.setting_mywork_introduction);
            goldTitleText.setText(context.getResources().getString(R.string.setting_mygold));
            // Logged out, the gold text is emptied and the community badge is hidden.
            goldText.setText("");
            communityBadge.setVisibility(View.GONE);
        }

    }
}
