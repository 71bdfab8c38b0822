/*
 * Change-password screen for a signed-in user. onCreate sets up the title bar with back and save
 * buttons, finds the three password fields and their underlines, installs AlterPswResultHandler as
 * messageHandler and attaches one focus listener per field. submitChangePassword shows a saving
 * dialog and runs ChangePasswordTask on TaskExecutor. An exception while starting either is sent
 * on as message 2000 with no object.
 */
package cn.com.beltaren.guolongsleep.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

/**
 * 修改密码（已登录）：旧密码、新密码、确认新密码，保存后调用 ChangePassword。
 */
public class AlterPSWActivity extends BaseActivity {

	EditText oldPswEdit;
	EditText newPswEdit;
	EditText surePswEdit;
	View oldLine;
	View newLine;
	View sureLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alterpsw);
		initStatusBar();
		// Views are found before initData, whose listeners are set on these fields.
		initViews();
		// The handler exists before any save can start a task that reports to it.
		initHandler();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes a progress dialog left open, e.g. when returning from another screen mid-save.
		ProgressDialogHelper.cancelProgress();
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.alterpsw_alterpsw);
		// Back and save are wired to listener classes that receive this activity.
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new AlterPswBackClickListener(this));
		TitleBarHelper.addRightTextButton(this, R.string.btn_save).setOnClickListener(
				new AlterPswClickListener(this));
	}

	@Override
	protected void initViews() {
		oldPswEdit = (EditText) findViewById(R.id.alterpsw_old);
		oldLine = findViewById(R.id.alterpsw_old_line);
		newPswEdit = (EditText) findViewById(R.id.alterpsw_new);
		newLine = findViewById(R.id.alterpsw_new_line);
		surePswEdit = (EditText) findViewById(R.id.alterpsw_sure);
		sureLine = findViewById(R.id.alterpsw_sure_line);
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new AlterPswResultHandler(this);
	}

	@Override
	protected void initData() {
		// Each field has its own focus listener class, one per underline.
		oldPswEdit.setOnFocusChangeListener(new AlterPswFocusListener(this));
		newPswEdit.setOnFocusChangeListener(new AlterPswFocusListener2(this));
		surePswEdit.setOnFocusChangeListener(new AlterPswFocusListener3(this));
	}

	/**
	 * Lets the focus listeners switch an underline's drawable.
	 */
	void setBackgroundRes(View view, int resId) {
		view.setBackgroundResource(resId);
	}

	/**
	 * 显示进度框后在后台提交修改密码
	 */
	static void submitChangePassword(AlterPSWActivity activity, String oldPassword, String newPassword) {
		try {
			ProgressDialogHelper.showProgress(activity, R.string.saving);
			// The task is given the activity, which is how its result can reach messageHandler.
			TaskExecutor.execute(new ChangePasswordTask(activity, oldPassword, newPassword));
		} catch (Exception e) {
			Log.e("ChangePSW", "e.getMessage():" + e.getMessage());
			// Only failures thrown while showing the dialog or queuing the task arrive here.
			activity.sendMessageWithObj(2000, null);
		}
	}
}
