/*
 * Settings page for sleep monitoring. Three rows open sub-pages: smart alarm and alarm ring both
 * open SleepModeActivity, with a mode extra of 1 or 2, and vibration opens
 * MonitorSettingVibrateActivity. Two toggles switch remarks and wake-up feeling on and off.
 * onCreate runs the BaseActivity init steps in order: initVariables loads the toggle states and
 * label tables before initViews and initData bind the listeners and draw the toggles. Toggle
 * changes are written to AppPreferences at once, while the three row texts are rebuilt in onResume
 * so that values changed on a sub-page show on return.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class MonitorSettingActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Both start as true but are overwritten from AppPreferences in initVariables.
	 */
	private boolean remarkOn = true;
	private boolean feelingOn = true;
	
	/**
	 * views
	 */
	private RelativeLayout smartAlarmRow;
	private RelativeLayout alarmRingRow;
	private RelativeLayout vibrateRow;
	private TextView smartAlarmText;
	private TextView alarmRingText;
	private TextView vibrateText;
	private ImageView remarkSwitch;
	private ImageView feelingSwitch;
		
	/**
	 * Maps the stored alarm score to its display label. Only the six keys added in initVariables
	 * have labels.
	 */
	private SparseArray<String> snoozeLabels;
	private String[] musicTitles;
	
	public void finish() {
		super.finish();
		// Replaces the default exit transition with the popup slide-out and uses no enter
		// animation.
		overridePendingTransition(0, R.anim.popup_remark_out);
	}
	
	@Override
	protected void initVariables() {
		super.initVariables();
		remarkOn = AppPreferences.isRemark(context);
		feelingOn = AppPreferences.isWakeup(context);
		musicTitles = getResources().getStringArray(R.array.alarm_music);
		snoozeLabels = new SparseArray<String>();
		snoozeLabels.append(10, getString(R.string.alarm_wakeup_a));
		snoozeLabels.append(15, getString(R.string.alarm_wakeup_b));
		snoozeLabels.append(20, getString(R.string.alarm_wakeup_c));
		snoozeLabels.append(30, getString(R.string.alarm_wakeup_d));
		snoozeLabels.append(45, getString(R.string.alarm_wakeup_f));
		snoozeLabels.append(60, getString(R.string.alarm_wakeup_g));
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, R.string.monitor_setting);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back)
		.setOnClickListener(new SettingCloseListener(this));
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		smartAlarmRow = (RelativeLayout)findViewById(R.id.monitor_setting_smartalarm);
		alarmRingRow = (RelativeLayout)findViewById(R.id.monitor_setting_alarmring);
		vibrateRow = (RelativeLayout)findViewById(R.id.monitor_setting_vibrate);
		smartAlarmText = (TextView)findViewById(R.id.monitor_setting_text_smartalarm);
		alarmRingText = (TextView)findViewById(R.id.monitor_setting_text_alarmring);
		vibrateText = (TextView)findViewById(R.id.monitor_setting_text_vibrate);
		remarkSwitch = (ImageView)findViewById(R.id.monitor_setting_remark_switch);
		feelingSwitch = (ImageView)findViewById(R.id.monitor_setting_feeling_switch);
	}

	@Override
	protected void initData() {
		super.initData();
		
		smartAlarmRow.setOnClickListener(this);
		alarmRingRow.setOnClickListener(this);
		vibrateRow.setOnClickListener(this);
		remarkSwitch.setOnClickListener(this);
		feelingSwitch.setOnClickListener(this);
		
		// This also writes the loaded values back to AppPreferences, because both update methods
		// save their flag on every call.
		updateRemarkSwitch();
		updateFeelingSwitch();
	}
	
	private void updateAlarmRingText(){		
		int Alarm1Rings = AppPreferences.getAlarmSoundType(context);
		int Alarm2VoiceType = AppPreferences.getAlarmSoundId(context);

		// A stored -1 falls back to sound type 5 and sound id 1. Only type 5 updates the text, so
		// any other type leaves the earlier text in place.
		if(Alarm1Rings == -1)
			Alarm1Rings = 5;
		
		if(Alarm2VoiceType == -1)
			Alarm2VoiceType = 1;				
		
		switch(Alarm1Rings){
		case 5:
			// Sound ids are 1-based while musicTitles is 0-based: id 3 reads musicTitles[2], and
			// id 0 is kept as index 0.
			if(Alarm2VoiceType > 0) Alarm2VoiceType -= 1;
			String musicName = musicTitles[Alarm2VoiceType];
			alarmRingText.setText(musicName);
			break;
		}
	}
	
	private void updateVibrateText(){	
		// Modes 1 to 3 are the values MonitorSettingVibrateActivity stores. Any other value leaves
		// the text unchanged.
		int vibrateMode = AppPreferences.getSleepVibrate(context);
		switch(vibrateMode){
		case 1:
			vibrateText.setText(R.string.monitor_setting_vibrate_text1);
			break;
		case 2:
			vibrateText.setText(R.string.monitor_setting_vibrate_text2);
			break;
		case 3:
			vibrateText.setText(R.string.monitor_setting_vibrate_text3);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		boolean isAlarmClock = AppPreferences.isAlarmClock(context);
		if(isAlarmClock){
			// SparseArray.get returns null when the stored score is not one of the six keys.
			smartAlarmText.setText(snoozeLabels.get(AppPreferences.getAlarmScore(context)));
				
		}else{
			smartAlarmText.setText(getString(R.string.alarm_switch_off));
		}
		updateAlarmRingText();
		updateVibrateText();
	}
	
	private void updateRemarkSwitch(){
		if(remarkOn){
			remarkSwitch.setImageResource(R.drawable.toggle_sleepmode_on);
		}else{
			remarkSwitch.setImageResource(R.drawable.toggle_sleepmode_off);
		}
		// Saved on every call, so each tap on the toggle is stored immediately.
		AppPreferences.setRemark(context, remarkOn);
		Log.v("MonitorSetting", "isRemarkOpen::" + AppPreferences.isRemark(context)); 
	}
	
	private void updateFeelingSwitch(){
		if(feelingOn){
			feelingSwitch.setImageResource(R.drawable.toggle_sleepmode_on);
		}else{
			feelingSwitch.setImageResource(R.drawable.toggle_sleepmode_off);
		}
		AppPreferences.setWakeup(context, feelingOn);
	}
	
	private void openAlarmRingPage(){
		Intent i = new Intent();
		i.setClass(context, SleepModeActivity.class);
		// Shares SleepModeActivity with openSmartAlarmPage; the two are told apart only by the
		// mode extra, 2 here and 1 there.
		i.putExtra("mode", 2);
		startActivity(i);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openSmartAlarmPage(){
		Intent i = new Intent();
		i.setClass(context, SleepModeActivity.class);
		i.putExtra("mode", 1);
		startActivity(i);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openVibratePage(){
		Intent i = new Intent();
		i.setClass(context, MonitorSettingVibrateActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}

	@Override
	public void onClick(View buttonView) {
		switch(buttonView.getId()){
		case R.id.monitor_setting_smartalarm:
			openSmartAlarmPage();
			break;
		case R.id.monitor_setting_alarmring:
			openAlarmRingPage();
			break;
		case R.id.monitor_setting_vibrate:
			openVibratePage();
			break;
		case R.id.monitor_setting_remark_switch:
			// The in-memory flag is flipped first. The update method then redraws the toggle and
			// saves the new value.
			remarkOn = !remarkOn;
			updateRemarkSwitch();
			break;
		case R.id.monitor_setting_feeling_switch:
			feelingOn = !feelingOn;
			updateFeelingSwitch();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_monitor_setting);
		// initData attaches listeners to the views found in initViews, so initViews must come
		// before it.
		initVariables();
		initStatusBar();
		initHandler();
		initViews();
		initData();
	}

}
