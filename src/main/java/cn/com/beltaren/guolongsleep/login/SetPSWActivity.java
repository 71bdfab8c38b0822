/*
 * Activity where a user arriving with a phone number and verification code chooses a password to
 * finish phone registration. Creation reads both intent values and starts a SetPswLoadThread when
 * the network is available. It then adds a disabled finish button to the title bar, finds the two
 * password fields and their underline views, and attaches focus listeners and text watchers. The
 * button methods enable the button only when pswValid and insureValid are both true, and disable
 * it when either is false. Submitting runs RegisterByPhoneTask on TaskExecutor behind a progress
 * dialog, with a SetPswHandler installed last as the message handler.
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
 * 密码设置Activity
 */
public class SetPSWActivity extends BaseActivity {

    /**
     * pswText, insureText and token are package-visible so the listener classes in this package
     * can reach them.
     */
    String pswText;
    String insureText;
    String token;

    // 密码有效性
    boolean pswValid;
    // 确认密码有效性
    boolean insureValid;

    Activity activity2;

    EditText pswInput;
    EditText insureInput;
    View pswLine;
    View insureLine;

    // 完成的按钮
    private Button finishButton;

    // 保存接收到的电话号码
    String phoneNumber;
    /**
     * Holds 0 when the intent has no VerifyCode extra.
     */
    int verifyCode;
    String ip;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initVariables reads the intent before anything else, and
        // initStatusBar creates finishButton before initData attaches the watchers that enable or
        // disable it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpsw);
        initVariables();
        initStatusBar();
        initViews();
        initData();
        initHandler();
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because true is always returned: back opens the exit dialog and
        // any other key does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Clears a progress dialog left showing, for example one opened by submitRegistration,
        // when the screen comes back.
        ProgressDialogHelper.dismissProgress();
    }
    

    private void lookUpIp() {

        boolean isConnect = NetworkUtil.isNetworkAvailable(this);
        // Without a network no thread starts and no message is shown.
        if (isConnect) {
            new SetPswLoadThread(this).start();
        }
       
    }
    
    
    
    /**
     * 密码不匹配或格式错误，确认按钮不可点击
     */
    final void disableFinishButton() {
        // This only ever disables the button. With pswValid true and insureValid false it greys
        // the button out, but with both true it does nothing, so enabling is left to
        // updateButtonEnabled.
        if (!pswValid || !insureValid) {
            finishButton.setTextColor(getResources().getColor(R.color.hint_foreground_dark));
            finishButton.setEnabled(false);
        }
    }
    
    /**
     * 密码验证通过，确认按钮可点击
     */
    final void updateButtonEnabled() {
        // The mirror case: it only enables, and does nothing unless both flags are true.
        if (pswValid && insureValid) {
            finishButton.setTextColor(getResources().getColor(R.color.white));
            finishButton.setEnabled(true);
        }
    }
    
    /**
     * 退出确认弹出框
     */
    final void showExitDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_setpswout);
        // Cancel goes to SetPswDialogDismissListener2 and OK goes to SetPswDialogClickListener.
        builder.setNegativeButton(R.string.btn_cancel, new SetPswDialogDismissListener2(this));
        builder.setPositiveButton(R.string.btn_ok, new SetPswDialogClickListener(this));
        builder.create().show();
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        
        TitleBarHelper.setTitle(this, R.string.setpsw_setpsw);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new SetPswClickListener(this));
        // finishButton is created here, so the button methods above must not run before
        // initStatusBar.
        finishButton = TitleBarHelper.addRightTextButton(this, R.string.btn_finish);
        finishButton.setOnClickListener(new SetPswSubmitClickListener(this));
        // The button starts disabled, but its text colour stays at the title bar default until one
        // of the button methods changes it.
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
        
        // Each listener gets this activity, giving it access to the package-private fields and
        // methods above.
        pswInput.setOnFocusChangeListener(new SetPswFocusListener(this));
        insureInput.setOnFocusChangeListener(new SetPswConfirmFocusListener(this));
        pswInput.addTextChangedListener(new SetPswConfirmWatcher(this));
        insureInput.addTextChangedListener(new SetPswPasswordWatcher(this));
        
    }

    // 供监听器调用，设置视图背景
    static void updateLineBackground(SetPSWActivity activity, View view, int resId) {
        // Static package-level entry point so listener classes can reach the private
        // setViewBackground.
        activity.setViewBackground(view, resId);
    }
    
    @Override
    protected void initVariables() {
        super.initVariables();
        
        // Runs first in onCreate, before the views and handler exist, and also starts the load
        // thread through lookUpIp.
        activity2 = SetPSWActivity.this;
        try {
            // If the extras are absent, phoneNumber stays null and verifyCode becomes 0.
            if (getIntent() != null) {
                phoneNumber = getIntent().getStringExtra("PhoneNumber");
                verifyCode= getIntent().getIntExtra("VerifyCode", 0);
            }
        } catch (Exception e) {
        }
        lookUpIp();
    }
    
    @Override
    protected void initHandler() {
        super.initHandler();
        
        messageHandler = new SetPswHandler(this);
    }
    
    /**
     * 手机号码注册,在线程里执行
     * @param phoneNumber 手机号码
     * @param pwd 密码
     * @param vc 验证码
     */
    public  void submitRegistration(String phoneNumber,String pwd,int vc,String ip) {
        try {
            // The progress dialog is shown before the task is queued. If execute throws, code 2000
            // is sent and the dialog remains until the handler or onResume dismisses it.
            ProgressDialogHelper.showProgress(this, R.string.saving);
            TaskExecutor.execute(new RegisterByPhoneTask(this, phoneNumber, vc, pwd, ip));
        } catch (Exception e) {
            Log.e("registByPhone", "e.getMessagexx():"+e.getMessage());
            e.printStackTrace();
            this.sendMessageWithObj(2000, null);
        }
    }
    
    /**
     * 手机注册提示对话框
     * @param context
     * @param titleId
     */
    public void showLoginPromptDialog(Context context, int titleId) {
        
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.create();
        builder.setTitle(titleId);
        // The login button goes to SetPswDialogConfirmListener and the cancel button to
        // SetPswDialogDismissListener.
        builder.setPositiveButton(R.string.user_register_dialog_btn_login, new SetPswDialogConfirmListener(this));
        builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new SetPswDialogDismissListener(this));
        builder.show();
    }
    
    @SuppressLint("NewApi")
    private void setViewBackground(View view, int resId) {
        // View.setBackground exists only from API 16 (Jelly Bean); older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(getResources().getDrawable(resId));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }
}
