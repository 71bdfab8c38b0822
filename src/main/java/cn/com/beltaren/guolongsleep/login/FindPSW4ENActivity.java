/*
 * Email-only password-reset screen built on the regist4en layout, whose password and confirmation
 * fields are hidden in initData. The title-bar submit button starts disabled; the focus and text
 * listeners attached to the email field drive highlightLine and updateSubmitButton. saveEmail
 * shows a progress dialog and queues ResetPasswordByEmailTask2. Results go to
 * RegisterResultHandler, and showSuccessDialog offers an OK button handled by
 * FindPswReturnLoginListener.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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

public class FindPSW4ENActivity extends BaseActivity {
	EditText emailField;
	String email;
	private EditText passwordField;
	private EditText passwordInsureField;
	private Button submitButton;
	private View passwordLine;
	private View passwordInsureLine;
	View emailLine;

	/**
	 * Starts FindPswLoadThread only when a network connection exists; with no connection nothing
	 * starts and nothing is reported.
	 */
	private void lookUpIp() {
		if (NetworkUtil.isNetworkConnected((Context) this)) {
			Thread thread = new FindPswLoadThread(this);
			thread.start();
		}
	}

	/**
	 * Enables submit only when the trimmed email is non-empty.
	 */
	final void updateSubmitButton() {
		String email = emailField.getText().toString().trim();
		if (email.length() != 0 && !email.equals("")) {
			enableSubmit();
		} else {
			disableSubmit();
		}
	}

	/**
	 * The disabled look pairs the dark hint colour with setEnabled(false); enableSubmit reverts
	 * both together.
	 */
	private void disableSubmit() {
		submitButton.setTextColor(getResources().getColor(
				R.color.hint_foreground_dark));
		submitButton.setEnabled(false);
	}

	private void enableSubmit() {
		submitButton.setTextColor(getResources().getColor(R.color.white));
		submitButton.setEnabled(true);
	}

	/**
	 * Builds a one-button dialog titled with the email-success text and shows it at once.
	 */
	final void showSuccessDialog() {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(R.string.register_email_success);
		builder.setPositiveButton(R.string.btn_ok, new FindPswReturnLoginListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist4en);
		// The handler is installed first so that messageHandler exists before initData attaches
		// any listener that could lead to a send.
		initHandler();
		initVariables();
		initStatusBar();
		initViews();
		initData();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
	}

	@Override
	protected void initHandler() {
		// super.initHandler is not called here; RegisterResultHandler is set directly as
		// messageHandler.
		messageHandler = new RegisterResultHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(this, R.string.findpsw_findpsw);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new FindPsw4EnCloseClickListener(this));

		// The submit button stays disabled until updateSubmitButton sees a non-empty email.
		submitButton = TitleBarHelper.addRightTextButton(this, R.string.btn_finish);
		submitButton.setOnClickListener(new FindPsw4EnSubmitClickListener(this));
		submitButton.setEnabled(false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		emailField = (EditText) findViewById(R.id.activity_regist4en_email);
		passwordField = (EditText) findViewById(R.id.activity_regist4en_psw);
		passwordInsureField = (EditText) findViewById(R.id.activity_regist4en_psw_insure);
		emailLine = findViewById(R.id.activity_regist4en_email_line);
		passwordLine = findViewById(R.id.activity_regist4en_psw_line);
		passwordInsureLine = findViewById(R.id.activity_regist4en_psw_insure_line);
	}

	@Override
	protected void initData() {
		super.initData();
		// Hiding the two password fields and their underlines leaves a form with only the email
		// field.
		passwordField.setVisibility(View.GONE);
		passwordInsureField.setVisibility(View.GONE);
		passwordLine.setVisibility(View.GONE);
		passwordInsureLine.setVisibility(View.GONE);
		emailField.setOnFocusChangeListener(new FindPsw4EnFocusListener(this));
		emailField.addTextChangedListener(new FindPsw4EnTextWatcher(this));
	}

	void saveEmail(String email) {
		try {
			ProgressDialogHelper.showProgress(this, R.string.saving);
			// If showing the dialog or queueing the task throws, code 2000 is posted with a null
			// object so the handler still receives a result.
			TaskExecutor.execute(new ResetPasswordByEmailTask2(this, email));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessageWithObj(2000, null);
		}
	}
	
	@SuppressLint("NewApi")
	private void setViewBackground(View v, int id) {
		// View.setBackground exists from API 16; older releases use setBackgroundDrawable with the
		// same drawable.
		if (Build.VERSION.SDK_INT >= 16) {
			v.setBackground(this.getResources().getDrawable(id));
		} else {
			v.setBackgroundDrawable(this.getResources().getDrawable(id));
		}
	}
	
	/**
	 * true paints the line white and false paints it textBlue2, the same pair the phone and code
	 * focus listeners use for focused and unfocused.
	 */
	void highlightLine(View line, boolean valid) {
		if (valid) {
			setViewBackground(line, R.color.white);
		} else {
			setViewBackground(line, R.color.textBlue2);
		}
	}
}
