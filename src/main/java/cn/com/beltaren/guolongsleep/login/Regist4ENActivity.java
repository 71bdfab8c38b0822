/*
 * Email registration screen with three fields: email, password and password confirmation. One text
 * watcher enables the title-bar submit button only when all three are non-blank after trimming,
 * and one focus listener recolours the underline of the focused field. onCreate creates the
 * handler, starts a background IP lookup when a network is available, and then builds the title
 * bar, the views and the listeners. registerAccount shows a progress dialog and queues
 * Regist4ENRegisterTask on TaskExecutor; the submit click is handled by Regist4ENSubmitListener
 * and messages go to Regist4ENHandler. showRegisterSuccessDialog shows a single OK button wired to
 * LoginNavigateClickListener.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class Regist4ENActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {
    private Button submitButton;
    /**
     * These inputs are package-private, so other classes in this package can read them directly.
     */
    EditText emailInput;
    EditText passwordInput;
    EditText passwordConfirmInput;
    private View emailLine;
    String pendingEmail;
    private View passwordLine;
    private View passwordConfirmLine;

    private void disableSubmitButton() {
        // A disabled look means grey text plus setEnabled(false); enableSubmitButton reverses
        // both.
        this.submitButton.setTextColor(this.getResources().getColor(R.color.hint_foreground_dark));
        this.submitButton.setEnabled(false);
    }

    private void enableSubmitButton() {
        this.submitButton.setTextColor(this.getResources().getColor(R.color.white));
        this.submitButton.setEnabled(true);
    }

    final void showRegisterSuccessDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setTitle(R.string.register_email_success);
        builder.setPositiveButton(R.string.btn_ok, new LoginNavigateClickListener(this));
        builder.create().show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This activity is the single watcher for all three fields, so an edit in any of them
        // re-checks all three.
        this.updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_regist4en);
        // The handler must exist before anything can post to it; initVariables also starts the
        // IP lookup here.
        this.initHandler();
        this.initVariables();
        this.initStatusBar();
        // initStatusBar has already created submitButton. initViews must run before initData,
        // because initData attaches listeners to the EditTexts that initViews looks up.
        this.initViews();
        this.initData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view is matched by id; focus changes on any other view are ignored.
        switch(v.getId()) {
            case R.id.activity_regist4en_email: {
                this.setFocusLineColor(emailLine, hasFocus);
                break;
            }
            case R.id.activity_regist4en_psw: {
                this.setFocusLineColor(passwordLine, hasFocus);
                break;
            }
            case R.id.activity_regist4en_psw_insure: {
                this.setFocusLineColor(passwordConfirmLine, hasFocus);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Looks up the current IP in the background when a network is available.
    private void lookUpIp() {
        // With no network, no lookup thread is started.
        if(NetworkUtil.isNetworkAvailable((Context) this)) {
            new FetchIpThread(this).start();
        }
    }

    // Enables the submit button only when all three fields are filled in.
    private void updateSubmitButton() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String passwordConfirm = passwordConfirmInput.getText().toString().trim();
        // The values are trimmed first, so whitespace-only input such as "  " becomes "" and keeps
        // the button disabled.
        if(email.length() == 0 || email.equals("") || password.length() == 0 || password.equals("") || passwordConfirm.length() == 0 || passwordConfirm.equals("")) {
            this.disableSubmitButton();
        }
        else {
            this.enableSubmitButton();
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this, R.string.register_register);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new FinishClickListener(this));
        // The text watchers call updateSubmitButton, which uses this button. It must exist before
        // any text change, and it starts disabled until all three fields are filled.
        submitButton = TitleBarHelper.addRightTextButton(this, R.string.btn_finish);
        submitButton.setOnClickListener(new Regist4ENSubmitListener(this));
        submitButton.setEnabled(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        emailInput = (EditText)this.findViewById(R.id.activity_regist4en_email);
        passwordInput = (EditText)this.findViewById(R.id.activity_regist4en_psw);
        passwordConfirmInput = (EditText)this.findViewById(R.id.activity_regist4en_psw_insure);
        emailLine = this.findViewById(R.id.activity_regist4en_email_line);
        passwordLine = this.findViewById(R.id.activity_regist4en_psw_line);
        passwordConfirmLine = this.findViewById(R.id.activity_regist4en_psw_insure_line);
    }

    @Override
    protected void initData() {
        super.initData();
        // The same listener instance serves all three fields; onFocusChange tells them apart by
        // view id.
        emailInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        passwordConfirmInput.setOnFocusChangeListener(this);
        emailInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        passwordConfirmInput.addTextChangedListener(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        this.lookUpIp();
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Assigns the inherited messageHandler, so messages sent through BaseActivity reach
        // Regist4ENHandler.
        messageHandler = new Regist4ENHandler(this);
    }

    @SuppressLint(value={"NewApi"}) private void setViewBackground(View view, int resId) {
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(this.getResources().getDrawable(resId));
        }
        else {
            view.setBackgroundDrawable(this.getResources().getDrawable(resId));
        }
    }

    /**
     * A focused field's underline turns white; an unfocused one turns textBlue2.
     */
    private void setFocusLineColor(View lineView, boolean isSelect) {
        if(isSelect) {
            this.setViewBackground(lineView, R.color.white);
        }
        else {
            this.setViewBackground(lineView, R.color.textBlue2);
        }
    }

    /**
     * If showing the progress dialog or queuing the task throws, message 2000 is sent with a null
     * object. The failure then goes through the same handler as normal results.
     */
    void registerAccount(String email, String password, String ip) {
        try {
            ProgressDialogHelper.showProgress(this, R.string.saving);
            TaskExecutor.execute(new Regist4ENRegisterTask(this, email, password, ip));
        }
        catch(Exception e) {
            e.printStackTrace();
            this.sendMessageWithObj(2000, null);
        }
    }
}
