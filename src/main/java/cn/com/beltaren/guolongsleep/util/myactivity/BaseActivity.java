/*
 * Provides the common base for the app's screens. onCreate applies the theme before the platform
 * onCreate, hides the title, caches context, activity, the application Config and a
 * ServerRequester, and sets TAG to the runtime class name. Lifecycle overrides report page start
 * and end to the analytics agent and dismiss the shared progress dialog on destroy.
 * requestPermissions asks only for the permissions still denied, under request code 0, and
 * onRequestPermissionsResult answers any refusal with a non-cancelable dialog. Subclasses share
 * the toast, dialog, message and loading-view helpers, and finish() always plays an exit
 * transition chosen by animType.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.theme.ThemeHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import common.util.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Values for animType; applyExitAnimation picks the transition pair from these.
     */
    protected static final int ANIM_RIGHT_TO_LEFT = 1;
    protected static final int ANIM_LEFT_TO_RIGHT = 2;
    protected static final int ANIM_TOP_TO_BOTTOM = 3;
    protected static final int ANIM_SCALE_TOP = 4;
    private static final int ANIM_NONE = 0;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public Context context;
    public Activity activity;
    protected Toast toast;


    public Config config;
    public ServerRequester activityHelper;
    //消息统一处理
    public Handler messageHandler;
    /**
     * Set by initHandler. It stays null in subclasses that override initHandler without calling
     * super.
     */
    protected Handler expressionHandler;
    protected Handler dataHandler;
    /**
     * -1 matches no case in applyExitAnimation, so the default left-to-right transition is used.
     */
    public int animType = -1;
    /**
     * Replaced in onCreate with the runtime class name; this initial value applies only before
     * then.
     */
    protected String TAG = "CommunityFragment";    //日志打印标记
    /**
     * Default permission list. requestPermissions takes its own varargs, so a subclass must pass
     * this array explicitly.
     */
    public String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Set to false when a request-code-0 result contains a refusal. Set back to true when the user
     * is sent to the settings screen.
     */
    public boolean permissionGranted = true;
    Dialog dialog;

    private void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ok_notifyTitle);
        builder.setMessage(R.string.ok_notifyMsg);

        // 拒绝, 退出应用
        builder.setNegativeButton(R.string.ok_cancel,
                new ExitClickListener(this));

        builder.setPositiveButton(R.string.ok_setting,
                new OpenSettingsClickListener(this));

        // Not cancelable, so back presses and outside taps cannot close it; the user must choose
        // exit or settings.
        builder.setCancelable(false);

        dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * 启动应用的设置
     */
    void openAppSettings() {
        // Reset before leaving, because the outcome of the settings screen is not reported back
        // here.
        permissionGranted = true;
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page of this app rather than a general settings list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);

    }

    public void showToast(String message) {
        // One Toast is reused, so quick successive calls replace the text of the visible toast
        // instead of queuing several toasts.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Shares the same Toast as showToast, so string and resource messages replace each other.
     */
    public void showToastRes(int messageRes) {
        if (toast == null) {
            toast = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT);
        } else {
            toast.setText(messageRes);
        }
        toast.show();
    }

    /**
     * 检查登录
     */
    public boolean checkLogin() {
        // Relies on the context field set in onCreate, so call this only after onCreate. A member
        // id of 0 or less counts as logged out: for example, -1 opens LoginActivity and returns
        // false without finishing this screen.
        long keyLongId = AppPreferences.getMemberId(context);
        if (keyLongId > 0) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish() directly to change the closing
        // transition.
        applyExitAnimation();
    }

    protected void initHandler() {
        // Handler() binds to the looper of the calling thread, so this must run on the main
        // thread.
        expressionHandler = new ExpressionMessageHandler(this);
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initVariables() {


    }

    protected void applyExitAnimation() {
        switch (animType) {
            case ANIM_RIGHT_TO_LEFT:
                overridePendingTransition(R.anim.in_righttoleft,
                        R.anim.out_righttoleft);
                break;
            case ANIM_LEFT_TO_RIGHT:
                overridePendingTransition(R.anim.in_lefttoright,
                        R.anim.out_lefttoright);
                break;
            case ANIM_TOP_TO_BOTTOM:
                // budong is used as the entering animation here, while the closing screen slides
                // or scales out.
                overridePendingTransition(R.anim.budong,
                        R.anim.out_toptobottom);
                break;
            case ANIM_SCALE_TOP:
                overridePendingTransition(R.anim.budong,
                        R.anim.out_scale_right_top);
                break;
            default:
                overridePendingTransition(R.anim.in_lefttoright,
                        R.anim.out_lefttoright);
                break;
        }
    }

    protected void initStatusBar() {
    }

    protected void initTitleBar() {
    }

    protected void loadContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views created afterward use it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, so subclasses set their layout
        // only after this super call returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        this.activity = this;
        // Requires the application object to be a Config; otherwise the cast throws
        // ClassCastException.
        this.config = (Config) getApplicationContext();
        TAG = getClass().getName();

        activityHelper = new ServerRequester();

    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing so it does not outlive this window.
        ProgressDialogHelper.dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same local class name, so the analytics
        // agent can time the page.
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);// 统计时长

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 0 is the request code used by requestPermissions below; results for other codes are
        // ignored here.
        if (requestCode == 0) {
            if (!allGranted(grantResults)) {
                DebugLog.log("xx", "存在未授权的........");
                showPermissionDialog();
                permissionGranted = false;
            } else {
                DebugLog.log("xx", "已经授权完成........");

            }
        }
    }

    private boolean allGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this); // 统计时长

    }

    /**
     * loading状态
     */
    public void setLoadingState(int state, String lostHint) {
        // 加载中视图
        View loadingView = findViewById(R.id.data_loading);
        // 没有网络
        TextView noWebView = (TextView) findViewById(R.id.no_web);
        // 提示信息
        LinearLayout gifNODATA = (LinearLayout) findViewById(R.id.lin_gif_nodata);

        // State 2 hides all three views and stops the spinner. State 1 shows the panel and spinner
        // and starts the rotation. Any other value leaves the views unchanged. The layout must
        // contain data_loading, no_web and lin_gif_nodata, or the calls below throw
        // NullPointerException.
        switch (state) {

            case 2:
                //没有任何状态
                gifNODATA.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                noWebView.setVisibility(View.GONE);

                break;

            case 1:
                //加载中状态
                gifNODATA.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.view_rotate);
                // LinearInterpolator keeps the rotation speed constant on every turn.
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                loadingView.startAnimation(operatingAnim);

                break;

            default:
                break;
        }

    }

    /**
     * 显示Toast消息通知
     *
     * @Method showToastDelayed
     * @Return void
     * @Parameters @param messageRes
     */
    public void showToastDelayed(int messageRes) {
        Toast.makeText(this, messageRes, 1000).show();
    }


    // ====================================================================动态申请权限

    public List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission is listed if it is not granted or if the system says a rationale should
            // be shown, for example one the user refused before.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    //------------------------------------ GENERAL FUNCTIONS ------------------------------------

    /**
     * 显示Toast消息通知
     *
     * @param message 字符串消息体
     * @param duration 显示时长
     * @Return void
     */
    protected void showToastWithDuration(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    protected void showResToastWithDuration(int messageRes, int duration) {
        Toast.makeText(this, messageRes, duration).show();
    }

    //------------------------------------ MESSAGE FUNCTIONS ------------------------------------

    /**
     *
     * 消息传递
     *
     * @Method sendMessageWithObj
     * @Return void
     * @Parameters @param what
     * @Parameters @param ob
     */
    public void sendMessageWithObj(int what, Object ob) {
        // Message.obtain takes a recycled Message from the global pool instead of allocating a new
        // one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = ob;
        Log.v("sendMsg", "msg.what=" + msg.what);
        // This class does not set messageHandler; a subclass must assign it, or the message is
        // silently dropped.
        if(messageHandler != null){
            messageHandler.sendMessage(msg);
        }

    }

    public void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        Log.v("sendMsg", "msg.what=" + msg.what);
        if(messageHandler != null){
            messageHandler.sendMessage(msg);
        }

    }

    /**
     * 显示提示信息
     *
     * @Method showDialog2
     * @Return void
     * @Parameters @param string
     */
    public void showDialog2(String string) {
        // Built with the context field, so it needs onCreate to have run; the OK button only
        // dismisses the dialog.
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(string);
        builder.setPositiveButton(getString(R.string.btn_ok), new DismissClickListener(this));
        MyDialog dialog = builder.create();
        dialog.show();

    }

    public void requestPermissions(String... permissions) {

        List<String> deniedPermissions = getDeniedPermissions(
                permissions);

        // Nothing is requested when no permission is denied or flagged for a rationale. Otherwise
        // the denied subset is sent with request code 0, which onRequestPermissionsResult matches.
        if (deniedPermissions != null && deniedPermissions.size() > 0)

            ActivityCompat.requestPermissions(this,

                    deniedPermissions

                            .toArray(new String[deniedPermissions.size()]), 0);

    }
}
