/*
 * Phone-number password-reset screen. Its phoneValid and identifyValid flags are written by
 * PhoneTextWatcher2 and IdentifyTextWatcher, and the Next button is enabled only while both are
 * true. PhoneTextWatcher2 also enables the get-code button for an 11-character number.
 * SendCodeClickListener then calls verifyPhone, which queues FindPSWSmsCodeTask behind a progress
 * dialog. ResendTimer drives the get-code button's countdown label, and sendResult routes results
 * to FindPSWHandler, so initHandler must run before any result is sent.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

/**
 * 忘记密码主界面
 */
@SuppressLint("NewApi")
public class FindPSWActivity extends BaseActivity {
	EditText phoneField;
	EditText identifyField;
	Button getCodeButton;
	/**
	 * Created in initVariables for 60 seconds in 1-second ticks; this class never starts it.
	 */
	ResendTimer countDownTimer;
	private Button nextButton;
	/**
	 * Read once in initVariables so that onTick can build its label without looking up resources
	 * on every tick.
	 */
	private String reverifyUnit;
	private String reverifyPrefix;
	/**
	 * Set in initHandler and used by sendResult, which would fail before onCreate reaches
	 * initHandler.
	 */
	private Handler handler;
	/**
	 * Both flags start false and are written by the text watchers; the Next button helpers act on
	 * their combination.
	 */
	boolean phoneValid;
	boolean identifyValid;
	String region;
	View phoneLine;
	View identifyLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw);
		initVariables();
		initStatusBar();
		initViews();
		initHandler();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any progress dialog still showing, such as one from a code request, is cancelled
		// whenever the screen resumes.
		ProgressDialogHelper.cancelProgress();
	}

	private void lookUpIp() {
		if (NetworkUtil.isNetworkConnected((Context) this)) {
			Thread thread = new FindPSWRequestThread(this);
			thread.start();
		}
	}

	/**
	 * Acts only when at least one flag is false, so a watcher that has just cleared its flag greys
	 * the button, while a call with both flags true leaves it enabled.
	 */
	final void disableNextButton() {
		if (phoneValid && identifyValid) {

		} else {
			nextButton.setTextColor(getResources().getColor(
					R.color.hint_foreground_dark));
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Acts only when both flags are true; otherwise the button keeps whatever state it had.
	 */
	final void enableNextButton() {
		if (phoneValid && identifyValid) {
			nextButton.setTextColor(getResources().getColor(R.color.white));
			nextButton.setEnabled(true);
		}
	}

	@Override
	protected void initVariables() {
		phoneValid = false;
		identifyValid = false;
		// Registers this screen on the shared activity stack; lookUpIp then starts its thread only
		// if a network connection exists.
		ActivityStack.getInstance().pushActivity(this);
		lookUpIp();

		reverifyUnit = this.getResources().getString(
				R.string.user_verify_btn_reverify_unit);
		reverifyPrefix = this.getResources().getString(
				R.string.user_verify_btn_reverify);
		// 60000 ms total at 1000 ms intervals gives one tick per second for a minute.
		countDownTimer = new ResendTimer(60000, 1000);
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		handler = new FindPSWHandler(this);
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.findpsw_findpsw);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new FindPSWCancelListener(this));
		nextButton = TitleBarHelper.addRightTextButton(this, R.string.nextstep);
		nextButton.setOnClickListener(new FindPSWNextClickListener(this));
		// Next starts disabled to match both validity flags being false.
		nextButton.setEnabled(false);
	}

	@Override
	protected void initViews() {
		getCodeButton = (Button) findViewById(R.id.findpsw_get_indentify);
		phoneField = (EditText) findViewById(R.id.findpsw_phone);
		phoneLine = findViewById(R.id.findpsw_phone_line);
		identifyField = (EditText) findViewById(R.id.findpsw_identify);
		identifyLine = findViewById(R.id.findpsw_identify_line);
		// Get-code stays disabled until PhoneTextWatcher2 sees an 11-character number.
		getCodeButton.setEnabled(false);
	}

	@Override
	protected void initData() {
		phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));
		identifyField.setOnFocusChangeListener(new CodeFocusListener(this));
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		phoneField.addTextChangedListener(new PhoneTextWatcher2(this));
		identifyField.addTextChangedListener(new IdentifyTextWatcher(this));
	}

	// 忘记密码请求验证码
	void requestCode(String phone, int type) {
		// Shows progress and queues VerifyCodeForResetTask for the phone and type; an exception is
		// only printed.
		try {
			ProgressDialogHelper.showProgress(this, R.string.processing);
			TaskExecutor.execute(new VerifyCodeForResetTask(this, phone, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void sendResult(int what, String result) {
		// A pooled Message carries what and result to FindPSWHandler, which was created on the
		// main thread, so this can be called from a worker thread; sendResult(0, s) arrives as
		// msg.what 0 with msg.obj s.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	// 修改密码验证短信
	void verifyPhone(String phone, String region) {
		try {
			ProgressDialogHelper.showProgress(this, R.string.processing);
			TaskExecutor.execute(new FindPSWSmsCodeTask(this, phone, region));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Countdown shown on the get-code button: each tick keeps it disabled with the disabled style
	 * and remaining seconds, and the finish restores the enabled style with the resend text.
	 */
	class ResendTimer extends CountDownTimer {

		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setEnabled(true);
			getCodeButton
					.setText(R.string.user_verify_btn_reverify);
			getCodeButton
					.setBackgroundResource(R.drawable.btn_findpsw_style);
			getCodeButton
					.setTextColor(getResources()
							.getColorStateList(
									R.drawable.btn_text_drawable));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			// Integer division truncates: 59400 ms left displays as prefix + 59 + unit.
			getCodeButton.setText(reverifyPrefix
					+ (millisUntilFinished / 1000) + reverifyUnit);
			getCodeButton
					.setBackgroundResource(R.drawable.btn_findpsw_disable);
			getCodeButton.setTextColor(getResources().getColor(
					R.color.hint_foreground_holo_light));
		}
	}

	/**
	 * Package-private because the phone and code focus listeners call it; API 16 and later use
	 * setBackground, older releases use setBackgroundDrawable.
	 */
	void setViewBackground(View v, int id) {
		if (Build.VERSION.SDK_INT >= 16) {
			v.setBackground(this.getResources().getDrawable(id));
		} else {
			v.setBackgroundDrawable(this.getResources().getDrawable(id));
		}
	}
}
