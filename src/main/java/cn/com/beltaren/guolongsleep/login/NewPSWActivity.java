/*
 * Screen for entering and confirming a new password, using the phone and code taken from the
 * launching Intent. initData attaches focus listeners and text watchers to both fields, and the
 * two validity flags start false. The title-bar save button is enabled only through
 * updateButtonEnabled when both flags are true, and it is greyed out by disableSaveButton when
 * either flag is false. Saving runs ChangePasswordForgotTask on TaskExecutor behind a progress
 * dialog. NewPswHandler, created in initHandler, becomes messageHandler. The back key always goes
 * through a confirm dialog.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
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
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

@SuppressLint("NewApi")
public class NewPSWActivity extends BaseActivity{
	
	/**
	 * Read from the Intent extras Phone and Code in initVariables.
	 */
	String phone;
	int code;
	
	private Button saveButton;
	
	boolean pswValid;
	boolean insureValid;
	
	EditText pswEdit;
	View pswLine;
	EditText insureEdit;
	View insureLine;
	
	/**
	 * Greys out and disables save when either field is invalid; when both are valid it leaves the
	 * button as it is.
	 */
	final void disableSaveButton() {
		if (!pswValid || !insureValid) {
			saveButton.setTextColor(getResources().getColor(R.color.hint_foreground_dark));
			saveButton.setEnabled(false);
		}
	}
	
	final void updateButtonEnabled() {
		// The non-short-circuit & gives the same result as && for two booleans; when either flag
		// is false nothing changes, so disabling is left to disableSaveButton.
		if( pswValid & insureValid){
			saveButton.setTextColor(getResources().getColor(R.color.white));
			saveButton.setEnabled(true);
		}
	}
	
	/**
	 * Asks for confirmation instead of leaving at once: cancel goes to NewPswDismissListener and
	 * OK goes to NewPswDialogConfirmListener.
	 */
	final void showExitDialog(){
		//Bring up dialog.
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(R.string.dialog_title_newpswout);
		builder.setNegativeButton(R.string.btn_cancel, new NewPswDismissListener(this));
		builder.setPositiveButton(R.string.btn_ok, new NewPswDialogConfirmListener(NewPSWActivity.this));
    	builder.create().show();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpsw);
		// The extras are read first, and initStatusBar creates saveButton and initViews finds the
		// edit texts before initData attaches listeners to them; any other order would touch null
		// views.
		initVariables();
		initStatusBar();
		initViews();
		initHandler();
		initData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, so back only opens the exit dialog and other keys get
		// no default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return true;
	}
	
	@Override
	protected void initVariables() {
		super.initVariables();
		// getExtras() is dereferenced directly, so the activity must be started with extras; if
		// Code is absent, getInt yields 0.
		phone = getIntent().getExtras().getString("Phone");
		code = getIntent().getExtras().getInt("Code");
		pswValid = false;
		insureValid = false;
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new NewPswHandler(this);
	}
	
	@SuppressLint("NewApi") @Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.newpsw_newpsw);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new NewPswClickListener(this));
		saveButton = TitleBarHelper.addRightTextButton(this, R.string.btn_save);
		saveButton.setOnClickListener(new NewPswSubmitListener(this));
		// Starts disabled to match the false validity flags set in initVariables.
		saveButton.setEnabled(false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		pswEdit = (EditText) findViewById(R.id.newpsw_psw);
		pswLine = findViewById(R.id.newpsw_psw_line);
		insureEdit = (EditText) findViewById(R.id.newpsw_insure);
		insureLine = findViewById(R.id.newpsw_insure_line);
		
	}

	@SuppressLint("NewApi") @Override
	protected void initData() {
		super.initData();
		pswEdit.setOnFocusChangeListener(new NewPswFocusListener(this));
		insureEdit.setOnFocusChangeListener(new NewPswConfirmFocusListener(this));
		pswEdit.addTextChangedListener(new NewPswPasswordWatcher(NewPSWActivity.this));
		insureEdit.addTextChangedListener(new NewPswConfirmWatcher(this));
	}

	// 供焦点监听器调用，设置下划线颜色
	static void setLineColor(NewPSWActivity activity, View view, int resId) {
		activity.setViewBackground(view, resId);
	}

	/**
	 * Uses setBackground on API 16 and above and setBackgroundDrawable below that; both load the
	 * drawable through getResources.
	 */
	private void setViewBackground(View view, int backgroundResourceId) {
		// setBackground requires API level 16
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
			view.setBackground(getResources().getDrawable(backgroundResourceId));
		} else {
			// setBackgroundDrawable was deprecated in API level 16
			view.setBackgroundDrawable(getResources().getDrawable(backgroundResourceId));
		}
	}
	
	/**
	 * Shows the saving progress dialog, then hands ChangePasswordForgotTask to TaskExecutor; an
	 * exception thrown while starting is only logged.
	 */
	void changePassword(String phone, int code, String password){
        try {
			ProgressDialogHelper.showProgress(this, R.string.saving);
			TaskExecutor.execute(new ChangePasswordForgotTask(this, phone, password, code));
		} catch (Exception e) {
			Log.e("changePasswordForForgotPWD", "e.getMessagexx():" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cancels any progress dialog still showing, so returning to this screen never leaves the
		// saving indicator up.
		ProgressDialogHelper.cancelProgress();
	}

}
