/*
 * Screen for activation. The main button opens an input dialog, the gold button opens a
 * confirmation dialog, and the shop link opens GoldMallActivity with a slide transition. Dialogs
 * are built against context5, and the two custom builders store the dialog they create in dialog2
 * while wiring its buttons to listener classes that receive this activity. After view setup,
 * messageHandler is set to ActivationHandler, and showSuccessDialog and showErrorDialog are
 * package-private so other classes in this package can call them.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * <h1>激活页面<br>
 * <b>描述</b> 激活<br>
 * </h1>
 */
public class ActivationActivity extends BaseActivity implements
		View.OnClickListener {
	private String TAG = "ActivationActivity";

	private Button activateButton;

	/**
	 * createSuccessDialog and createActivateDialog both overwrite this, so it holds only the most
	 * recently built dialog.
	 */
	Dialog dialog2;
	Context context5;

	private Button bygoldButton;

	private TextView goShopView;

	String username;

	String password;

	/**
	 * initVariables runs first because it sets context5, which every dialog builder uses.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		initVariables();
		initStatusBar();
		initViews();
		initData();
		initHandler();
	}

	/**
	 * <h1>进入激活页面</h1><br>
	 * <b>函数名</b>:showActivateDialog<br>
	 * <b>功能描述</b>:<br>
	 * <br>
	 */
	private void showActivateDialog() {
		// A fresh dialog is inflated on every click and replaces the one in dialog2.
		Dialog dialog = createActivateDialog(context5, R.layout.activate,
				R.id.activate_view);
		dialog.show();
	}

	final void showSuccessDialog() {
		Dialog dialog = createSuccessDialog(context5,
				R.layout.activate_success, R.id.success_view);
		dialog.show();
	}

	/**
	 * Shows the given message with a cancel button and a positive button, each given its own
	 * listener class holding this activity; this dialog is not stored in dialog2.
	 */
	void showErrorDialog(String message) {
		MyDialog.Builder dialog = new MyDialog.Builder(context5);
		dialog.setMessage(message);
		dialog.setNegativeButton(R.string.btn_cancel, new ActivationCancelListener2(this));
		dialog.setPositiveButton(R.string.activation_main_content8,
				new ActivationDelayedDismissListener(this));
		dialog.create().show();
	}

	/**
	 * Shows a confirmation dialog with a retry action.
	 */
	private void showGoldActivateDialog() {
		MyDialog.Builder dialog = new MyDialog.Builder(context5);
		dialog.setMessage(R.string.activation_main_content6);
		dialog.setNegativeButton(R.string.btn_cancel, new ActivationDismissListener(this));
		dialog.setPositiveButton(R.string.bone_activate_btn, new ActivationRetryListener(this));
		dialog.create().show();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		context5 = this;
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// messageHandler is inherited, and this activity's messages go to ActivationHandler.
		messageHandler = new ActivationHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(this, R.string.activation_main);
		// The title bar's left back button uses ActivationSkipListener.
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
				.setOnClickListener(new ActivationSkipListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();

		activateButton = (Button) findViewById(R.id.activation_main_button);
		bygoldButton = (Button) findViewById(R.id.activation_bygold_button);
		goShopView = (TextView) findViewById(R.id.activation_main_goshop);
	}

	@Override
	protected void initData() {
		super.initData();
		// All three views route clicks to onClick below, which dispatches on the view id.
		activateButton.setOnClickListener(this);
		bygoldButton.setOnClickListener(this);
		goShopView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activation_main_button:
			showActivateDialog();
			break;
		case R.id.activation_bygold_button:
			showGoldActivateDialog();
			break;
		case R.id.activation_main_goshop:
			// activity comes from BaseActivity; the transition override follows startActivity so
			// that it applies to this launch.
			Intent intent = new Intent(activity, GoldMallActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the layout with no parent, takes the LinearLayout with layoutId as the dialog
	 * content and wires the OK button. The dialog cannot be cancelled, so back presses and outside
	 * touches do not dismiss it, and back-key handling is left to ActivationBackKeyListener.
	 */
	public Dialog createSuccessDialog(Context context, int layout, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(layout, null);// 得到加载view
		LinearLayout layout2 = (LinearLayout) v.findViewById(layoutId);// 加载布局
		Button okBtn = (Button) v.findViewById(R.id.bt_ok);
		dialog2 = new Dialog(context, R.style.MyDialog);// 创建自定义样式dialog
		// The content fills the dialog in both directions.
		dialog2.setContentView(layout2, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		dialog2.setCancelable(false);

		dialog2.setOnKeyListener(new ActivationBackKeyListener(this));

		okBtn.setOnClickListener(new ActivationCancelListener(this));

		return dialog2;
	}

	/**
	 * Builds the activation input dialog. It shows the title, gives both text fields a sans-serif
	 * typeface and passes both fields, the context and the activate button to
	 * ActivationSubmitListener. Unlike the success dialog, this one keeps the default cancelable
	 * setting.
	 */
	public Dialog createActivateDialog(Context context, int layout, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(layout, null);// 得到加载view
		LinearLayout layout2 = (LinearLayout) v.findViewById(layoutId);// 加载布局
		TextView titleTV = (TextView) v
				.findViewById(R.id.title_activate_view);
		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText(R.string.activation_main);
		Button cancelButton = (Button) v.findViewById(R.id.bt_cancel);
		final Button activate = (Button) v.findViewById(R.id.bt_activate);
		final EditText edit_activateid = (EditText) v
				.findViewById(R.id.et_activateid);
		final EditText edit_password = (EditText) v
				.findViewById(R.id.et_password);
		dialog2 = new Dialog(context, R.style.MyDialog);// 创建自定义样式dialog

		edit_activateid.setTypeface(Typeface.SANS_SERIF);
		edit_password.setTypeface(Typeface.SANS_SERIF);
		dialog2.setContentView(layout2, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		cancelButton.setOnClickListener(new ActivationCancelTaskListener(this));

		activate.setOnClickListener(new ActivationSubmitListener(this,
				edit_activateid, edit_password, context, activate));
		return dialog2;
	}
}
