/*
 * Lets the user pick one of three vibration modes, stored in AppPreferences as 1, 2 or 3. Tapping
 * a row calls updateVibrateMode, which shows only that row's check mark and saves the value at
 * once. initData calls the same method with the stored value, so the screen opens with the current
 * choice marked.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class MonitorSettingVibrateActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These are compile-time constants, which lets them serve as switch case labels in
	 * updateVibrateMode. MonitorSettingActivity.updateVibrateText maps the same three values to
	 * its row text.
	 */
	private final int spareValue = 1;
	private final int onlyValue = 2;
	private final int neverValue = 3;
	private RelativeLayout spareRow;
	private RelativeLayout onlyRow;
	private RelativeLayout neverRow;
	private ImageView spareCheck;
	private ImageView onlyCheck;
	private ImageView neverCheck;
	
	@Override
	protected void initVariables() {
		super.initVariables();
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
	}
	
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, R.string.monitor_setting_vibrate);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
		.setOnClickListener(new VibrateSettingCloseListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		spareRow = (RelativeLayout)findViewById(R.id.monitor_vibrate_relative_spare);
		onlyRow = (RelativeLayout)findViewById(R.id.monitor_vibrate_relative_only);
		neverRow = (RelativeLayout)findViewById(R.id.monitor_vibrate_relative_never);
		spareCheck = (ImageView)findViewById(R.id.monitor_setting_vibrate_spare);
		onlyCheck = (ImageView)findViewById(R.id.monitor_setting_vibrate_only);
		neverCheck = (ImageView)findViewById(R.id.monitor_setting_vibrate_never);
	}
	
	@Override
	protected void initData() {
		super.initData();
		spareRow.setOnClickListener(this);
		onlyRow.setOnClickListener(this);
		neverRow.setOnClickListener(this);
		
		updateVibrateMode(AppPreferences.getSleepVibrate(context));
	}
	
	private void updateVibrateMode(int vibrateMode){
		// Unchecked marks are set to INVISIBLE, so each row keeps its layout. A value other than 1
		// to 3 changes no mark but is still saved.
		switch(vibrateMode){
		case spareValue:
			spareCheck.setVisibility(View.VISIBLE);
			onlyCheck.setVisibility(View.INVISIBLE);
			neverCheck.setVisibility(View.INVISIBLE);
			break;
		case onlyValue:
			spareCheck.setVisibility(View.INVISIBLE);
			onlyCheck.setVisibility(View.VISIBLE);
			neverCheck.setVisibility(View.INVISIBLE);
			break;
		case neverValue:
			spareCheck.setVisibility(View.INVISIBLE);
			onlyCheck.setVisibility(View.INVISIBLE);
			neverCheck.setVisibility(View.VISIBLE);
			break;
		}
		// Saved on every call, including the call from initData, which writes the stored value
		// back unchanged.
		AppPreferences.setSleepVibrate(context, vibrateMode);
	}

	@Override
	public void onClick(View buttonView) {
		switch(buttonView.getId()){
		case R.id.monitor_vibrate_relative_spare:
			updateVibrateMode(spareValue);
			break;
		case R.id.monitor_vibrate_relative_only:
			updateVibrateMode(onlyValue);
			break;
		case R.id.monitor_vibrate_relative_never:
			updateVibrateMode(neverValue);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_setting_vibrate);
		initVariables();
		initStatusBar();
		// initViews must run before initData, which attaches listeners to the rows and reads the
		// stored mode.
		initViews();
		initHandler();
		initData();
	}

}
