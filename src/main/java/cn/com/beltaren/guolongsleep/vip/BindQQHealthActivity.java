/*
 * Screen that binds or unbinds QQ health, starting from the bound flag and credentials saved in
 * preferences. When unbound, a click starts a QQ login whose SDK result comes back through
 * onActivityResult to QQLogin. handleLoginResult parses a login response and, on success, sends
 * the new openid and token to BindQQHealthRequestTask with isAccredit true. When bound, a click
 * sends the stored credentials with isAccredit false. onResume warns when an incoming openId
 * differs from the stored one.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.thirdpartylogin.QQLogin;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>QQ运动绑定界面</h1>
 */
public class BindQQHealthActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Loaded from preferences in initVariables; decides whether the button unbinds or binds.
	 */
	boolean isBound = false;
	private Button bindButton;
	/**
	 * These start as the stored credentials and are replaced by a successful login.
	 */
	String openId = null;
	String accessToken = null;
	private QQLogin qqLogin;
	private TextView statusView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to QQLogin first so the SDK can deliver the login result to its listener.
		qqLogin.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindqqhealth_bind:
			// Each branch shows the progress dialog only once a network connection is
			// confirmed.
			if (isBound) {
				bindWithStoredCredentials();
			} else {
				loginWithQq();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindqqhealth);
		initVariables();
		initStatusBar();
		initViews();
		initData();
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (getIntent() != null) {

				String openId = getIntent().getStringExtra("openId");
				getIntent().getStringExtra("token");
				// Only a bound screen compares the incoming openId with the stored one.
				if (isBound) {
					if (!openId.equals(this.openId)) {

						showDialog2(getString(R.string.bindqqhealth_unsame_openid));
					}
				}
				// Clearing the intent makes getIntent return null on later resumes, so the
				// mismatch check runs at most once per delivered intent.
				setIntent(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loginWithQq() {
		// When isNetworkAvailable is false nothing happens, not even a toast; only a network that
		// is available but not connected shows checknet_login.
		if (NetworkUtil.isNetworkAvailable((Context) activity)) {
			if (NetworkUtil.isNetworkConnected(context)) {
				ProgressDialogHelper.showProgress(context,
						R.string.more_knowledge_loading);
				qqLogin.login(null, null, null);
			} else {
				ToastUtil.show(context, R.string.checknet_login);
			}
		}
	}

	private void bindWithStoredCredentials() {
		if (NetworkUtil.isNetworkAvailable((Context) activity)) {
			if (NetworkUtil.isNetworkConnected(context)) {
				ProgressDialogHelper.showProgress(context,
						R.string.more_knowledge_loading);
				// false marks a request made with stored credentials; handleLoginResult passes
				// true after a new login.
				executeBind(openId, accessToken, false);
			} else {
				ToastUtil.show(context, R.string.checknet_login);
			}
		}
	}

	@Override
	protected void initVariables() {
		// Preferences are read before initViews and initData run, so the button label and status
		// line reflect the saved state.
		isBound = AppPreferences.isQqHealth(context);
		openId = AppPreferences.getQqHealthOpenId(context);
		accessToken = AppPreferences.getQqHealthToken(context);

		// QQLogin.login later casts this context to Activity, and the callback must be set before
		// any click can start a login.
		qqLogin = new QQLogin(context);
		BindQQHealthCompleteListener callback = new BindQQHealthCompleteListener(
				this);
		qqLogin.setCallback(callback);
	}

	@Override
	protected void initHandler() {
		messageHandler = new BindQQHealthHandler(this);
	}

	@Override
	protected void initStatusBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.bindqqhealth_title_ib);
		closeButton.setOnClickListener(new BindQQHealthCloseListener(this));
		View stateBar_View = (View) findViewById(R.id.state_bar_view);
		TitleBarHelper.setStatusBarView(activity, stateBar_View);
	}

	@Override
	protected void initViews() {
		statusView = (TextView) findViewById(R.id.bindqqhelath_bind_status);
		bindButton = (Button) findViewById(R.id.bindqqhealth_bind);
		bindButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Bound shows the status line and the unbind label; unbound hides the line.
		if (isBound) {
			statusView.setVisibility(View.VISIBLE);
			bindButton.setText(R.string.bindqqhealth_cancel);
		} else {
			statusView.setVisibility(View.GONE);
			bindButton.setText(R.string.setting_myqqhealth);
		}
	}

	private void executeBind(String openId, String accessToken,
			boolean isAccredit) {
		BindQQHealthRequestTask task = new BindQQHealthRequestTask(this,
				isAccredit, openId, accessToken);
		TaskExecutor.execute(task);
	}

	/**
	 * Example: ret 0 stores openid and access_token in the fields and starts the bind task with
	 * isAccredit true. ret 100030 starts QQ re-authorization, which ends in a toast only. Any
	 * other ret, or a missing key, shows toast_login_failed.
	 */
	void handleLoginResult(JSONObject jsonObject) {
		try {
			Log.v("BindQQHealth::loginToQQ", "JSONObject::"
					+ jsonObject.names());
			int retNumber = jsonObject.getInt("ret");
			if (retNumber == 0) {
				openId = jsonObject.getString("openid");
				accessToken = jsonObject.getString("access_token");
				Log.v("BindQQHealth::loginToQQ", "openid::" + openId);
				Log.v("BindQQHealth::loginToQQ", "access_token::"
						+ (accessToken.isEmpty() ? "" : "***"));
				executeBind(openId, accessToken, true);
			} else if (retNumber == 100030) {
				qqLogin.reAuthorize();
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
}
