/*
 * A translucent popup with a close button and one toggle for the charge tips setting kept in
 * AppPreferences. initVariables loads the saved value into switchOn, initData shows it, and each
 * tap on the toggle flips the flag and writes it back through applySwitchState.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class MonitorChargeTips extends BaseActivity implements
		View.OnClickListener {

	private ImageView closeButton;
	private ImageView switchButton;
	/**
	 * Replaced from preferences in initVariables before any view uses it.
	 */
	private boolean switchOn = true;

	/**
	 * Updates the toggle icon and saves the choice. When switchOn is
	 * true the "off" image is shown, so the icons are the reverse of the flag. Keep both in step
	 * if either one changes.
	 */
	private void applySwitchState() {
		if (switchOn) {
			switchButton
					.setImageResource(R.drawable.toggle_sleepmode_off);
		} else {
			switchButton
					.setImageResource(R.drawable.toggle_sleepmode_on);
		}
		AppPreferences.setChargeTipsVisible(
				context, switchOn);
	}

	
	@Override
	protected void initVariables() {
		super.initVariables();
		// Must run before initData, which draws the toggle from this value.
		switchOn = AppPreferences.isChargeTipsVisible(context);
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the popup animations for closing, instead of the default transition.
		overridePendingTransition(R.anim.popup_remark_in,
				R.anim.popup_remark_out);
	}

	
	@Override
	protected void initHandler() {
		super.initHandler();
	}
	
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		closeButton = (ImageView) findViewById(R.id.activity_monitor_charge_tips_close);
		switchButton = (ImageView) findViewById(R.id.activity_monitor_charge_tips_switch);
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Also writes the value just loaded back to preferences, which leaves it unchanged.
		applySwitchState();
		closeButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_monitor_charge_tips_close:
			finish();
			break;
		case R.id.activity_monitor_charge_tips_switch:
			// Flip first, then apply, so the icon and the stored value change together.
			switchOn = !switchOn;
			applySwitchState();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set after super.onCreate but before setContentView, so the layout is
		// inflated with the translucent style.
		setTheme(R.style.activity_theme_translucent);
		setContentView(R.layout.activity_monitor_chargetips);
		initVariables();
		initHandler();
		initStatusBar();
		initViews();
		initData();
	}
}
