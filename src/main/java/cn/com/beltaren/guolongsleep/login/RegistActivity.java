/*
 * Phone-number registration screen. The user enters a phone number, requests an SMS code, types it
 * in and toggles the agreement before going on. The phoneValid and identifyValid flags gate the
 * title-bar next button through enableNextButton and disableNextButton. sendVerifyCode and
 * checkVerifyCode show a progress dialog and queue SendSmsCodeTask or CheckSmsCodeTask on
 * TaskExecutor; results arrive as message codes at RegistHandler2. RegistHandler2 starts the
 * 60-second VerifyCountDownTimer that relabels the get-code button. A background
 * IpAddressFetchTask fills ipAddress when a network is available.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

@SuppressLint(value={"NewApi"}) public class RegistActivity extends BaseActivity {
    // The countdown label text is loaded once in initVariables; onTick joins it with the remaining
    // seconds on every tick.
    private String reverifyUnit;
    private String reverifyText;
    Button getIdentifyButton;
    private Button nextButton;
    String ipAddress;
    VerifyCountDownTimer countDownTimer;
    EditText phoneInput;
    EditText identifyInput;
    View phoneLine;
    View identifyLine;
    ImageView chooseIcon;
    String identifyCode;
    int verifyType;
    // agreed starts false on every creation, so the agreement has to be accepted again.
    boolean agreed = false;
    boolean phoneValid;
    boolean identifyValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement row of this layout is made visible later, in initStatusBar.
        this.setContentView(R.layout.activity_findpsw);
        // initVariables creates the countdown timer and resets the flags, so it must run before
        // listeners that use them.
        this.initVariables();
        this.lookUpIp();
        this.initStatusBar();
        this.initViews();
        this.initData();
        this.initHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Looks up the current IP in the background when a network is available.
    private void lookUpIp() {
        if(NetworkUtil.isNetworkAvailable((Context) this)) {
            // IpAddressFetchTask writes ipAddress from an executor thread, not the UI thread.
            TaskExecutor.execute(new IpAddressFetchTask(this));
        }
    }

    // Disables the next button unless both the phone and the code are valid.
    final void disableNextButton() {
        if(phoneValid && identifyValid) {
            return;
        }

        nextButton.setTextColor(this.getResources().getColor(R.color.hint_foreground_dark));
        nextButton.setEnabled(false);
    }

    // Both flags must be true. Otherwise the button is left in whatever state it was in.
    final void enableNextButton() {
        if(!phoneValid) {
            return;
        }

        if(!identifyValid) {
            return;
        }

        nextButton.setTextColor(this.getResources().getColor(R.color.white));
        nextButton.setEnabled(true);
    }

    @Override
    @SuppressLint(value={"NewApi"})
    protected void initData() {
        super.initData();
        phoneInput.setOnFocusChangeListener(new RegistFocusListener(this));
        identifyInput.setOnFocusChangeListener(new RegistFocusListener2(this));
        getIdentifyButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher3(this));
        identifyInput.addTextChangedListener(new IdentifyTextWatcher(this));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Registers this activity with the shared ActivityStack.
        ActivityStack.getInstance().pushActivity(this);
        phoneValid = false;
        identifyValid = false;
        reverifyUnit = this.getResources().getString(R.string.user_verify_btn_reverify_unit);
        reverifyText = this.getResources().getString(R.string.user_verify_btn_reverify);
        // 60000 ms in total with a 1000 ms interval gives roughly one onTick per second for a
        // minute, then onFinish.
        countDownTimer = new VerifyCountDownTimer(60000L, 1000L);
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        messageHandler = new RegistHandler2(this);
    }

    @Override
    @SuppressLint(value={"NewApi"})
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this, R.string.register_register);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new RegistBackClickListener(this));
        this.findViewById(R.id.agree_ll).setVisibility(View.VISIBLE);
        nextButton = TitleBarHelper.addRightTextButton(this, R.string.nextstep);
        nextButton.setOnClickListener(new RegistSubmitClickListener(this));
        // The next button starts disabled until both flags allow enableNextButton to turn it on.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getIdentifyButton = (Button)this.findViewById(R.id.findpsw_get_indentify);
        phoneInput = (EditText)this.findViewById(R.id.findpsw_phone);
        phoneLine = this.findViewById(R.id.findpsw_phone_line);
        identifyInput = (EditText)this.findViewById(R.id.findpsw_identify);
        identifyLine = this.findViewById(R.id.findpsw_identify_line);
        // The get-code button starts disabled.
        getIdentifyButton.setEnabled(false);
        chooseIcon = (ImageView)this.findViewById(R.id.choose_iv);
        chooseIcon.setOnClickListener(new RegistAgreementToggleListener(this));
        this.findViewById(R.id.agree_tip_tv).setOnClickListener(new RegistAgreementCheckListener(this));
        this.findViewById(R.id.agree_tv).setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    // Shows a progress dialog and queues the check. If either step throws, message 2000 is sent so
    // RegistHandler2 dismisses the dialog and restores the button.
    public void checkVerifyCode(String phoneNumber, int verifyCode) {
        try {
            ProgressDialogHelper.showProgress(this, R.string.processing);
            TaskExecutor.execute(new CheckSmsCodeTask(this, phoneNumber, verifyCode));
        }
        catch(Exception e) {
            e.printStackTrace();
            this.sendMessage(2000);
        }
    }

    // Same pattern as checkVerifyCode. On success RegistHandler2 receives 6000 and starts the
    // countdown.
    void sendVerifyCode(String countryCode, String phone) {
        try {
            ProgressDialogHelper.showProgress(this, R.string.processing);
            TaskExecutor.execute(new SendSmsCodeTask(this, countryCode, phone));
        }
        catch(Exception e) {
            e.printStackTrace();
            this.sendMessage(2000);
        }
    }

    Boolean isNotEmpty(EditText editText) {
        // The text is not trimmed, so "  " counts as non-empty and gives TRUE.
        return Boolean.valueOf(editText.getText().toString().length() > 0);
    }

    // The message puts a '+' before countryCode and shows phone after it on a new line. Confirming
    // passes phone and formattedPhone to RegistPhoneConfirmListener; cancelling only closes the
    // dialog.
    public void showPhoneConfirmDialog(Context context, String countryCode, String phone, String formattedPhone) {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.create();
        builder.setTitle(R.string.user_register_dialog_tv_title);
        builder.setMessage(context.getResources().getString(R.string.user_register_dialog_tv_content) + "\n+" + countryCode + "  " + phone);
        builder.setPositiveButton(R.string.user_register_dialog_btn_sure, new RegistPhoneConfirmListener(this, phone, formattedPhone));
        builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new DismissDialogListener(this));
        builder.show();
    }

    // text is a string resource id used as the dialog title. The positive button goes to
    // RegistLoginDialogListener.
    public void showErrorDialog(Context context, int text) {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.create();
        builder.setTitle(text);
        builder.setPositiveButton(R.string.user_register_dialog_btn_login, new RegistLoginDialogListener(this));
        builder.setNegativeButton(R.string.user_register_dialog_btn_cancel, new DismissDialogListener2(this));
        builder.show();
    }

    @Override
    public void sendMessage(int what) {
        // Message.obtain takes a message from the shared pool. Only what is set, so handlers get
        // no object with it.
        Message message = Message.obtain();
        message.what = what;
        messageHandler.sendMessage(message);
    }

    void setViewBackground(View view, int resId) {
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(this.getResources().getDrawable(resId));
        }
        else {
            view.setBackgroundDrawable(this.getResources().getDrawable(resId));
        }
    }

    // This is an inner class, so it reaches the enclosing activity's getIdentifyButton, resources
    // and label strings.
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute is over, the button is re-enabled with the reverify label and the
            // active style and colour.
            getIdentifyButton.setEnabled(true);
            getIdentifyButton.setText(R.string.user_verify_btn_reverify);
            getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_style);
            getIdentifyButton.setTextColor(getResources().getColorStateList(R.drawable.btn_text_drawable));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getIdentifyButton.setEnabled(false);
            // Integer division drops the milliseconds; for example, 45300 ms left shows the label
            // with 45 between the two strings.
            getIdentifyButton.setText(reverifyText + millisUntilFinished / 1000L + reverifyUnit);
            getIdentifyButton.setBackgroundResource(R.drawable.btn_findpsw_disable);
            getIdentifyButton.setTextColor(getResources().getColor(R.color.hint_foreground_holo_light));
        }
    }
}
