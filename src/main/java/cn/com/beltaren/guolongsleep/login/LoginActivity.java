/*
 * Login screen offering account login by phone or email, QQ login and WeChat login, with links to
 * registration and password recovery. onCreate sets it up in a fixed order: initVariables reads
 * intent extras and saved QQ credentials and starts the IP lookup, initHandler sets the title bar,
 * initStatusBar finds the views, initData creates messageHandler, and initViews attaches the
 * listeners. Requests run as TaskExecutor tasks. A failure to start one is posted to
 * messageHandler as code 2000 through sendHandlerMessage, and WeChat login is handed
 * messageHandler directly.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.model.WXLoginUser;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.util.thirdpartylogin.QQLogin;
import cn.com.beltaren.guolongsleep.util.thirdpartylogin.WXLogin;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity {

	/**
	 * The MSG_ codes are negative, so they differ from the result codes 0 and 2000 that this class
	 * also posts to messageHandler.
	 */
	private static final int MSG_ACCOUNT_LOGIN_RESULT = -10;

	private static final int MSG_QQ_LOGIN_RESULT = -20;

	public static final int MSG_WX_LOGIN_SUCCESS = -21;

	public static final int MSG_WX_LOGIN_FAILED = -22;

	public static final int MSG_WX_LOGIN_CANCEL = -23;

	/** 恢复后继续QQ登录 */
	public static final int MSG_RESUME_QQ_LOGIN = -24;

	private EditText usernameEdit;

	private EditText passwordEdit;

	private ResizeLayout rootLayout;

	LinearLayout qqLoginLayout;

	RelativeLayout bottomLayout;

	private TextView registerText;// 注册

	private TextView forgetText;// 忘记密码

	private Button loginButton;

	private LinearLayout qqLoginButton;

	private LinearLayout wxLoginButton;  //微信登入按钮

	View usernameLine;

	View passwordLine;

	/**
	 * 输入用户名 true为已输入，false相反
	 */
	boolean usernameFilled;

	/**
	 * 输入密码 true为已输入，false相反
	 */
	boolean passwordFilled;

	QQLogin qqLogin;

	String openId;

	String expiresIn;

	String accessToken;

	WXLogin wxLogin;
	
	protected PushSet pushSet;

	/**
	 * Passed as the ip argument of the account login request.
	 */
	String ip;

	/**
	 * Set from the "qqlogin" intent extra and cleared by onResume, which then posts
	 * MSG_RESUME_QQ_LOGIN once; later resumes post nothing.
	 */
	private boolean qqLoginRequested = false;

	/**
	 * Activity to open after login, taken from the "jumpClass" intent extra; while it is null,
	 * jumpToTargetActivity does nothing.
	 */
	private Class<?> targetClass = null;

	/**
	 * True when the region code from AppConstants is 2.
	 */
	private boolean isTabletLayout = false;

	/**
	 * Forwards every activity result to both the QQ and the WeChat login helpers before the base
	 * class handles it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		qqLogin.onActivityResult(requestCode, resultCode, data);
		wxLogin.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityStack.getInstance().pushActivity(this);
		initVariables();
		initHandler();
		initStatusBar();
		initData();
		// initViews must follow initStatusBar, because it attaches listeners to the views that
		// initStatusBar looks up; called earlier, it would hit null fields.
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		usernameEdit.setFocusable(true);// 初始时焦点在输入用户名editText
		usernameEdit.requestFocus();
		// pushSet is created last, so handlePushAction must not run before onCreate finishes.
		pushSet = new PushSet(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One-shot: the flag is cleared before posting, so only the first resume after an intent
		// with qqlogin set to true continues the QQ login.
		if (qqLoginRequested) {
			qqLoginRequested = false;
			messageHandler.sendEmptyMessage(MSG_RESUME_QQ_LOGIN);
		}

	}

	/**
	 * Action 1001 sets the push alias to tag and 1002 sets the push tags; any other action is
	 * ignored.
	 */
	final void handlePushAction(int action, String tag) {
		if (action == 1001) {
			pushSet.setAlias(context, tag);
		} else if (action == 1002) {
			pushSet.setTags(context, tag);
		}
	}

	/**
	 * Starts the QQ login task behind a progress dialog. Failures are
	 * reported as 2000.
	 */
	private void loginWithQq() {
		try {
			ProgressDialogHelper.showProgress(context,
					R.string.login_logining);
			TaskExecutor.execute(new QqLoginTask(this));
		} catch (Exception e) {
			sendHandlerMessage(2000,
					null);
			e.printStackTrace();
		}
	}



	private void lookUpIp() {
		// Without a connected network, no lookup starts.
		if (NetworkUtil.isNetworkConnected(this)) {
			new IpLookupThread(this).start();
		}
	}

	final void disableLoginButton() {
		// Disables only while either field is unfilled. enableLoginButton is its mirror and acts
		// only when both are filled, so calling the wrong one leaves the button unchanged.
		if (!usernameFilled || !passwordFilled) {
			loginButton.setTextColor(getResources().getColor(R.color.white30));
			loginButton.setEnabled(false);
		}
	}

	final void enableLoginButton() {
		if (usernameFilled && passwordFilled) {
			loginButton.setTextColor(getResources().getColor(R.color.white));
			loginButton.setEnabled(true);
		}
	}

	final void jumpToTargetActivity() {
		if (targetClass != null) {
			Intent intent1 = new Intent(context,
					targetClass);
			startActivity(intent1);
			activity.overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
		} 
	}

	final void requestDataSync() {

		if (NetworkUtil.isNetworkConnected(context)) {
			Log.e("oouo", "请求同步  login");
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread.
			SyncUtil.startIndexedSync(context, new Handler(), 0 );
		}

	}

	final void attemptLogin() {
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		// The empty username is checked before the password, so with both fields empty only the
		// username toast shows.
		if (username.length() == 0 || username.equals("")) {
			showToastRes(R.string.login_error_empty_username);
		} else if (password.length() == 0 || password.equals("")) {
			showToastRes(R.string.login_error_empty_psw);

		} else {
			// When isNetworkAvailable is false, nothing happens and no toast is shown; the
			// check-network toast appears only when the network is available but not connected.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				if (NetworkUtil.isNetworkConnected(context)) {
					loginWithAccount(username, password, ip);
				} else {
					ToastUtil.show(context,
							R.string.checknet_login);
				}
			}
		}

	}

	@Override
	protected void initVariables() {
		isTabletLayout = AppConstants.getRegionCodeCnOrOther(context) == 2;

		KeyboardAdjuster.attach(LoginActivity.this);

		// Reset before reading the intent, so an intent without jumpClass leaves targetClass null.
		targetClass = null;
		if (getIntent() != null) {
			qqLoginRequested = getIntent().getBooleanExtra("qqlogin", false);
			targetClass = (Class<?>) getIntent().getSerializableExtra(
					"jumpClass");
		}

		lookUpIp();

		usernameFilled = false;
		passwordFilled = false;

		// Saved QQ credentials are loaded here; handleQqLoginResult overwrites both these fields
		// and the preferences after a successful authorization.
		openId = AppPreferences.getQqOpenId(context);
		expiresIn = AppPreferences.getQqExpires(context);
		accessToken = AppPreferences.getQqToken(context);

		qqLogin = new QQLogin(context);
		qqLogin.setCallback(new QqLoginListener(this));

		wxLogin = new WXLogin(context); //初始化微信登入
	}

	@Override
	protected void initHandler() {
		TitleBarHelper.setTitle(LoginActivity.this, R.string.app_name);
		TitleBarHelper.setLeftButton(LoginActivity.this,
				R.drawable.title_back).setOnClickListener(
				new FinishOnClickListener(LoginActivity.this));
	}

	@Override
	protected void initStatusBar() {
		rootLayout = (ResizeLayout) this.findViewById(R.id.login_root);
		qqLoginLayout = (LinearLayout) this
				.findViewById(R.id.login_qqlogin_linear);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.login_bottom);
		usernameEdit = (EditText) this.findViewById(R.id.login_username);
		// Region code 1 gets a numeric keyboard for phone numbers; every other region gets
		// email-address input.
		if(AppConstants.getRegionCodeCnOrOther(context) == 1 ){
			usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else {
			usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		usernameLine = this.findViewById(R.id.login_username_line);
		passwordEdit = (EditText) this.findViewById(R.id.login_psw);
		passwordLine = this.findViewById(R.id.login_psw_line);
		registerText = (TextView) this.findViewById(R.id.login_register);
		forgetText = (TextView) this.findViewById(R.id.login_forget);
		loginButton = (Button) this.findViewById(R.id.login_button);
		qqLoginButton = (LinearLayout) this.findViewById(R.id.login_qqlogin);
		wxLoginButton = (LinearLayout) this.findViewById(R.id.login_wxlogin); //绑定微信
		// The QQ login row starts hidden, and nothing in this class shows it again.
		qqLoginLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {

		// 键盘显示监听
		rootLayout.setOnResizeListener(new LoginResizeListener(this));
		// 自动完成用户名
		final String userName = AppPreferences
				.getUserName(LoginActivity.this);
		// Prefills the username from the saved user name, which AddFamilyTask sets to the family
		// member's name after adding one.
		usernameEdit.setText(userName);
		usernameEdit.setOnFocusChangeListener(new LoginPhoneFocusListener(
				this));

		passwordEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		registerText.setOnClickListener(new OpenRegistClickListener(this));
		forgetText.setOnClickListener(new OpenFindPswClickListener(this));
		
		usernameEdit.addTextChangedListener(new LoginUsernameWatcher(this)); // 用户名输入监听
		passwordEdit
				.setOnEditorActionListener(new LoginEditorActionListener(this)); // 密码输入回车监听
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this)); // 密码输入监听

		// The button starts disabled even when a username was prefilled; enableLoginButton turns
		// it on only once both usernameFilled and passwordFilled are true.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(new LoginClickListener(this));
		qqLoginButton.setOnClickListener(new QQLoginClickListener(this));

		wxLoginButton.setOnClickListener(new WXLoginClickListener(this)); //微信监听
		
	}

	@Override
	protected void initData() {
		messageHandler = new LoginHandler(this);
	}

	/**
	 * Message.obtain reuses a pooled Message; obj is a String here, and the 2000 failure path
	 * passes null.
	 */
	final void sendHandlerMessage(final int what, final String obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}


	/**
	 * 帐号登录，电话或邮箱
	 */
	private void loginWithAccount(String username, String password, String ip) {
		try {
			ProgressDialogHelper.showProgress(context,
					R.string.login_logining);
			// The progress dialog is shown before the task is queued; if queuing throws, code 2000
			// is posted to messageHandler instead.
			TaskExecutor.execute(new LoginRequestTask(this,username, password, ip));

		} catch (Exception e) {
			sendHandlerMessage(2000,
					null);
			e.printStackTrace();

		}
	}

	/**
	 * A ret of 0 stores openid, expires_in and access_token in the fields and preferences and then
	 * starts server login. A ret of 100030 asks QQ to authorize again. Any other ret, or a missing
	 * key, only shows the login-failed toast.
	 */
	void handleQqLoginResult(final JSONObject callbackObj) {
		try {
			int ret = callbackObj.getInt("ret");
			if (ret == 0) {
				openId = callbackObj.getString("openid");
				expiresIn = callbackObj.getString("expires_in");
				accessToken = callbackObj.getString("access_token");
				AppPreferences.setQqOpenId(context, openId);
				AppPreferences.setQqExpires(context, expiresIn);
				AppPreferences.setQqToken(context, accessToken);

				Log.v("QQLogin::analyze", "openid::" + openId);
				Log.v("QQLogin::analyze", "expires_in::" + expiresIn);
				// 验证授权
				loginWithQq();

			} else if (ret == 100030) {
				qqLogin.reAuthorize();//授权不对，更新授权
			} else {
				Toast.makeText(context, R.string.toast_login_failed,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.toast_login_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 微信登录
	 */
	void  loginWithWeixin(WXLoginUser WXLoginuser) {
		try {
			// No progress dialog is shown here; WXLoginClickListener shows it when WeChat login
			// starts.
			TaskExecutor.execute(new LoginToWxTask(this,WXLoginuser));

		} catch (Exception e) {
			sendHandlerMessage(2000,
					null);
			e.printStackTrace();

		}


	}

	@SuppressWarnings("deprecation")
	void setViewBackground(View view, int resid) {
		// View.setBackground exists from API 16; older versions fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(getResources().getDrawable(resid));
		} else {
			view.setBackgroundDrawable(getResources().getDrawable(resid));
		}
	}

}
