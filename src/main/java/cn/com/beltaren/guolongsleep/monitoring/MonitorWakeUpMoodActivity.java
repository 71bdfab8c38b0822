/*
 * Asks the user how they felt on waking, records the answer, and lets them toggle the wake-up
 * setting. Tapping a mood row sets moodLevel and calls finish. finish then sends the answer to the
 * analytics service and, when a sleep track is active, saves it with the sleep record. The close
 * button leaves moodLevel at -1, meaning no choice.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

import java.util.HashMap;

public class MonitorWakeUpMoodActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Mirrors AppPreferences.isWakeup. It is loaded in initVariables and written back on each
	 * toggle.
	 */
	private boolean sleepModeOn = true;
	private ImageView closeButton;
	private ImageView switchImage;
	private LinearLayout veryGoodLayout;
	private LinearLayout goodLayout;
	private LinearLayout sosoLayout;
	private LinearLayout badLayout;
	private LinearLayout veryBadLayout;
	
	/**
	 * Ranges from 0 for very good to 4 for very bad; -1 means no choice was made.
	 */
	private int moodLevel = -1;
	private String userId = null;
	private void reportMood(int mLevel) {
		// closing without a choice is reported as level 1
		mLevel = mLevel == -1? 1 : mLevel;
		HashMap<String, String> map = new HashMap<String, String>();
	    map.put("MNT_WAKEUP_FEEL", String.valueOf(mLevel));
	    com.umeng.analytics.MobclickAgent.onEvent(context, "MNT_WAKEUP_FEEL", map);
	}
	private void toggleSleepMode() {
		sleepModeOn = !sleepModeOn;
		if (sleepModeOn) {
			// When the mode is on, the image shown is toggle_sleepmode_off, and the reverse when
			// it is off. initData uses the same mapping for the first draw.
			switchImage.setImageResource(R.drawable.toggle_sleepmode_off);
		} else {
			switchImage.setImageResource(R.drawable.toggle_sleepmode_on);
		}
		AppPreferences.setWakeup(context, sleepModeOn);
	}
	
	private void saveMoodData() {
		// With no current track, nothing is saved and the session is not reset.
		if (AppConstants.currentTrack != null) {
			MendaleSleepAllIfcImpl msa = new MendaleSleepAllIfcImpl(context);
			msa.saveSleepRecord(moodLevel, AppConstants.currentTrack, userId, config.getMemberId());
			config.resetSession();
		}
	}
	@Override
	protected void initVariables() {
		super.initVariables();
		sleepModeOn = AppPreferences.isWakeup(context);
		// Captured once at start and passed to saveSleepRecord as its user id argument.
		userId = DateUtil.getDateTime(null);
		// No code in this class sets any other result.
		setResult(Activity.RESULT_CANCELED);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.popup_remark_in, R.anim.popup_remark_out);
		// Reporting and saving run on each call to finish, so pressing close also records a mood.
		this.reportMood(moodLevel);
		saveMoodData();
	}
	@Override
	protected void initHandler() {
		super.initHandler();
	}
	@Override
	protected void initViews() {
		super.initViews();
		closeButton = (ImageView) findViewById(R.id.activity_monitor_wakeup_close);
		switchImage = (ImageView) findViewById(R.id.activity_monitor_wakeup_switch);
		veryGoodLayout = (LinearLayout) findViewById(R.id.activity_monitor_wakeup_linear_verygood);
		goodLayout = (LinearLayout) findViewById(R.id.activity_monitor_wakeup_linear_good);
		sosoLayout = (LinearLayout) findViewById(R.id.activity_monitor_wakeup_linear_soso);
		badLayout = (LinearLayout) findViewById(R.id.activity_monitor_wakeup_linear_bad);
		veryBadLayout = (LinearLayout) findViewById(R.id.activity_monitor_wakeup_linear_verybad);
	}
	@Override
	protected void initData() {
		super.initData();
		closeButton.setOnClickListener(this);
		switchImage.setOnClickListener(this);
	    veryGoodLayout.setOnClickListener(this);
	    goodLayout.setOnClickListener(this);
	    sosoLayout.setOnClickListener(this);
	    badLayout.setOnClickListener(this);
	    veryBadLayout.setOnClickListener(this);
    
		if (sleepModeOn) {
			switchImage.setImageResource(R.drawable.toggle_sleepmode_off);
		} else {
			switchImage.setImageResource(R.drawable.toggle_sleepmode_on);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.activity_monitor_wakeup_close:
				moodLevel = -1;
				finish();
				break;
			case R.id.activity_monitor_wakeup_switch:
				toggleSleepMode();
				break;
			case R.id.activity_monitor_wakeup_linear_verygood:
				moodLevel = 0;
				finish();
				break;
			case R.id.activity_monitor_wakeup_linear_good:
				moodLevel = 1;
				finish();
				break;
			case R.id.activity_monitor_wakeup_linear_soso:
				moodLevel = 2;
				finish();
				break;
			case R.id.activity_monitor_wakeup_linear_bad:
				moodLevel = 3;
				finish();
				break;
			case R.id.activity_monitor_wakeup_linear_verybad:
				moodLevel = 4;
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The translucent theme is set before setContentView so the layout is inflated with it.
		this.setTheme(R.style.activity_theme_translucent);
		setContentView(R.layout.activity_monitor_wakeup);
		initVariables();
		initHandler();
		initViews();
		initData();
	}
}
