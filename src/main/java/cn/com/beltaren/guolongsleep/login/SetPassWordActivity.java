/*
 * Activity for choosing the password that completes an email registration. Creation reads the
 * PhoneNumber extra into phoneNumber and starts a SetPassWordLoadThread when the network is
 * available. It then builds the title bar, finds the password fields and underlines, attaches
 * focus listeners and watchers, and installs a RegistHandler. The finish button is enabled only
 * through updateButtonEnabled when pswValid and insureValid are both true, and dimmed through
 * disableFinishButton when either is false. Submitting runs SetPassWordRegisterTask on
 * TaskExecutor behind a progress dialog, and dialogs cover leaving the screen, a successful email
 * registration and a login prompt.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

/**
 * 设置密码
 */
public class SetPassWordActivity extends BaseActivity{

    String ip;

    // 密码有效性
    boolean pswValid;
    // 确认密码有效性
    boolean insureValid;
    
    /**
     * activity3 simply holds this activity and is set in initVariables.
     */
    Activity activity3;

    EditText pswInput;
    EditText insureInput;
    View pswLine;
    View insureLine;

    // 完成的按钮
    private Button finishButton;

    // 保存接收到的电话号码
    String phoneNumber;
    String pswText;
    String insureText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpsw);
        // initVariables must run first because it reads the intent. initStatusBar must come before
        // initData, since the button methods use finishButton.
        initVariables();
        initStatusBar();
        initViews();
        initData();
        initHandler();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        // true is returned for every key, so all keys are consumed and only back does something,
        // opening the exit dialog.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog left from submitRegistration when the activity resumes.
        ProgressDialogHelper.dismissProgress();
    }

    private void lookUpIp() {

        boolean isConnect = NetworkUtil.isNetworkAvailable(this);
        // When the network is unavailable nothing starts and no notice is shown.
        if (isConnect) {
            new SetPassWordLoadThread(this).start();
        }
        
    }
    
    final void disableFinishButton() {
        // This only ever disables the button: if both flags are true it leaves the button as it
        // is, so enabling happens only in updateButtonEnabled.
        if (!pswValid || !insureValid) {
            // 字体颜色
            finishButton.setTextColor(getResources().getColor(R.color.white30));
            finishButton.setEnabled(false);
        }
    }

    final void updateButtonEnabled() {
        // This only ever enables the button, and only when both flags are true; otherwise the
        // button keeps its current state.
        if (pswValid && insureValid) {
            finishButton.setTextColor(getResources().getColor(R.color.white));
            finishButton.setEnabled(true);
        }
    }
    
    /**
     * 退出确认弹出框
     * */
    final void showExitDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_setpswout);
        builder.setNegativeButton(R.string.btn_cancel, new SetPassWordCancelListener(this));
        // OK goes to SetPassWordReLoginListener and cancel to SetPassWordCancelListener.
        builder.setPositiveButton(R.string.btn_ok, new SetPassWordReLoginListener(this));
        builder.create().show();
    }
    
    /**
     * 提示邮箱注册成功
     * */
    final void showRegisterEmailSuccess() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.register_email_success);
        // There is a single OK button, and it goes to LoginRedirectListener.
        builder.setPositiveButton(R.string.btn_ok, new LoginRedirectListener(this));
        builder.create().show();
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        
        TitleBarHelper.setTitle(this, R.string.setpsw_setpsw);
        // Clicks on the title bar's back button go to SetPassWordSubmitListener.
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new SetPassWordSubmitListener(this));
        finishButton = TitleBarHelper.addRightTextButton(this, R.string.btn_finish);
        // The dimmed colour and the disabled state start together, matching what disableFinishButton
        // sets.
        finishButton.setTextColor(getResources().getColor(R.color.white30));
        // Clicks on the finish button go to SetPassWordClickListener.
        finishButton.setOnClickListener(new SetPassWordClickListener(this));
        finishButton.setEnabled(false);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        
        pswInput = (EditText) findViewById(R.id.setpsw_psw);
        pswLine = findViewById(R.id.setpsw_psw_line);
        insureInput = (EditText) findViewById(R.id.setpsw_insure);
        insureLine = findViewById(R.id.setpsw_insure_line);
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        super.initData();
        
        // Each focus listener and watcher gets this activity so it can update the flags and call
        // the button methods.
        pswInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        insureInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        pswInput.addTextChangedListener(new PasswordWatcher(this));
        insureInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    // 供监听器调用，设置视图背景
    static void updateLineBackground(SetPassWordActivity activity, View view, int resId) {
        // Static package-level route for listener classes to the private setViewBackground.
        activity.setViewBackground(view, resId);
    }
    
    @Override
    protected void initVariables() {
        super.initVariables();
        
        activity3 = SetPassWordActivity.this;

        try {
            if (getIntent() != null) {
                // Only the PhoneNumber extra is read here, and it stays null if absent; no
                // verification code is taken.
                phoneNumber = getIntent().getStringExtra("PhoneNumber");
            }
        } catch (Exception e) {
        }
        lookUpIp();
    }
    
    @Override
    protected void initHandler() {
        super.initHandler();
        
        messageHandler = new RegistHandler(this);
    }
    
    /**
     * 邮箱注册,在线程里执行
     * @param email 邮箱账号
     * @param pwd 密码
     */
    public void submitRegistration(String email, String pwd, String ip) {
        try {
            // The progress dialog is shown before the task is queued. If execute throws, code 2000
            // is sent through sendMessageWithObj.
            ProgressDialogHelper.showProgress(this, R.string.saving);
            /*网络请求数据方法*/
            TaskExecutor.execute(new SetPassWordRegisterTask(this, email, pwd, ip));
        } catch (Exception e) {
            Log.e("registByPhone", "e.getMessagexx():"+e.getMessage());
            e.printStackTrace();
            this.sendMessageWithObj(2000, null);
        }
    }
    
    /**
     * 邮箱注册提示对话框
     * @param context
     * @param titleId
     */
    public void showLoginPromptDialog(Context context, int titleId) {
        
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.create();
        builder.setTitle(titleId);
        // The login button goes to SetPassWordLoginListener and the cancel button to
        // SetPassWordDismissListener.
        builder.setPositiveButton(R.string.user_register_dialog_btn_login, new SetPassWordLoginListener(this));
        builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new SetPassWordDismissListener(this));
        builder.show();
    }
    
    @SuppressLint("NewApi")
    private void setViewBackground(View view, int resId) {
        // setBackground needs API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(getResources().getDrawable(resId));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }
}
