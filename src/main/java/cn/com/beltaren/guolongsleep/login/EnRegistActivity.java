/*
 * Email entry screen that serves both registration and email-based password reset, chosen by the
 * IsRegistration extra. onCreate fixes the setup order: variables, then title bar, views, handler
 * and data. On a click with a valid email, registration forwards the address to
 * SetPassWordActivity and closes this screen. Reset instead shows a progress dialog and queues
 * ResetPasswordByEmailTask, whose results go to EnRegistHandler.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.omeview.EmailAutoCompleteTextView;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

public class EnRegistActivity extends BaseActivity implements View.OnClickListener {
	EmailAutoCompleteTextView emailField;
	Button loginButton;
	/**
	 * Defaults to true, so a launch without the IsRegistration extra, or with no intent, behaves
	 * as registration.
	 */
	private boolean isRegistration = true;

	@Override
	protected void initVariables() {
		if (getIntent() != null)
			isRegistration = getIntent().getBooleanExtra("IsRegistration",
					true);
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// Assigned after super.initHandler, so EnRegistHandler takes the place of anything the
		// base class stored in messageHandler.
		messageHandler = new EnRegistHandler(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initStatusBar() {
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new EnRegistCloseClickListener(this));

		if (isRegistration) {
			TitleBarHelper.setTitle(this, R.string.register_register);
		} else {
			TitleBarHelper.setTitle(this, R.string.findpsw_findpsw);
		}
	}

	@Override
	protected void initViews() {
		emailField = (EmailAutoCompleteTextView) findViewById(R.id.user_region_clear_cet);
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		// The button starts disabled; the email text watcher added on the next line is the only
		// input listener this class attaches.
		loginButton.setEnabled(false);
		emailField.addTextChangedListener(new EnRegistTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// 检查邮箱是否合法
			if (DataCheckUtil.isValidEmail(emailField.getText().toString().trim())) {
				if (isRegistration) {
					final Intent intent = new Intent(this,
							SetPassWordActivity.class);
					// The email travels under the key PhoneNumber, so the receiving screen must
					// read that key to get it.
					intent.putExtra("PhoneNumber", emailField.getText()
							.toString().trim());
					intent.putExtra("IsRegistration", isRegistration);
					startActivity(intent);
					animType = 1;
					finish();
				} else {
					requestEmailCode(emailField.getText().toString().trim());
				}
			} else {
				ToastUtil.show(context, R.string.user_login_email_error_tips);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_en_regist_new);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// initVariables must run before initStatusBar, because the title chosen there depends on
		// isRegistration.
		initVariables();
		initStatusBar();

		initViews();

		initHandler();

		initData();
	}

	private void requestEmailCode(String email) {
		try {
			ProgressDialogHelper.showProgress(this, R.string.processing);
			TaskExecutor.execute(new ResetPasswordByEmailTask(this, email));
		} catch (Exception e) {
			// If showing the dialog or queueing the task throws, code 2000 is posted with a null
			// object so the handler still receives a result.
			sendMessageWithObj(2000, null);
			e.printStackTrace();
		}
	}
}
