/*
 * Lets the user pick a sleep-monitoring device and sends each tap to that device's test, to a
 * guide screen, or to login. onCreate runs the init steps in a fixed order. When the user is
 * logged in and online, it then asks the web service for the account's activation data, and the
 * reply goes to messageHandler. onResume redraws the arrow-or-lock icon of the four gated devices
 * from AppPreferences. onClick reads the same flags, so the icons and the routing agree. The
 * Bluetooth pillow entry skips both the login check and the activation check.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.monitoring.blepillow.BlePillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.headbandtest.HeadBandTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.headpadtest.HeadPadTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.mattesstest.MattessTestStepOneActivity;
import cn.com.beltaren.guolongsleep.monitoring.phonetest.PhoneTestStepOne;
import cn.com.beltaren.guolongsleep.monitoring.pillowtest.PillowTestStepOneActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

/**
 * 监测设备选择页面
 */
public class MonitorTestEquiement extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Bound in initViews; initData sets its text according to isFromMain.
	 */
	private TextView titleText;
	
	// 布局声明
	private RelativeLayout phoneLayout;
	private RelativeLayout headpadLayout;
	private RelativeLayout pillowLayout;
	private RelativeLayout mattessLayout;
	private RelativeLayout headbandLayout;
	private RelativeLayout blePillowLayout;
	
	private ImageView pillowSelect;
	private ImageView headpadSelect; 
	private ImageView mattessSelect;
	private ImageView headbandSelect;
	private ImageView pillowBleSelect;
	
	/**
	 * Read from the launching Intent's "isFromMain" extra. It stays false when the extra is
	 * absent, which selects title1 rather than title2.
	 */
	private boolean isFromMain = false;
	
	/**
	 * Sends the request only when the user is logged in and a network is available; otherwise
	 * nothing is sent. The reply goes to messageHandler, so initHandler must have run before this.
	 */
	private void requestDataSync() {
		if(AppPreferences.isLoggedIn(context))
			if(NetworkUtil.isNetworkAvailable(context)) {
				WebServiceUtil.requestMyActivate(context, messageHandler);
			}
	}

	/**
	 * 更新头环设备状态
	 */
	final void updateHeadbandStatus()
	{
		// Shows an arrow when the headband is activated and a lock otherwise. The other three
		// update methods apply the same rule to their own flag and icon.
		if(AppPreferences.isActivateHeadBand(context))
			headbandSelect.setImageResource(R.drawable.image_monitor_main_arrow);
		else
			headbandSelect.setImageResource(R.drawable.image_choose_monitor_lock);
	}
	
	/**
	 * 更新头垫状态
	 */
	final void updateHeadpadStatus()
	{
		if(AppPreferences.isActivateHeadPad(context))
			headpadSelect.setImageResource(R.drawable.image_monitor_main_arrow);
		else
			headpadSelect.setImageResource(R.drawable.image_choose_monitor_lock);
	}
	
	/**
	 * 更新床垫设备状态
	 */
	final void updateMattessStatus()
	{
		if(AppPreferences.isActivateMattess(context))
			mattessSelect.setImageResource(R.drawable.image_monitor_main_arrow);
		else
			mattessSelect.setImageResource(R.drawable.image_choose_monitor_lock);
	}
	
	/**
	 * 更新枕头设备状态
	 */
	final void updatePillowStatus()
	{
		if(AppPreferences.isActivatePillow(context))
			pillowSelect.setImageResource(R.drawable.image_monitor_main_arrow);
		else
			pillowSelect.setImageResource(R.drawable.image_choose_monitor_lock);
	}
	
	private void openHeadbandTest()
	{
		Intent intent = new Intent(context, HeadBandTestStepOneActivity.class);
		startActivity(intent);
		// Slides the new screen in from the right. Every navigation in this class uses the same
		// animation pair.
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openHeadpadTest()
	{
		Intent intent = new Intent(context, HeadPadTestStepOneActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openLogin()
	{
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openMattessTest()
	{
		Intent intent = new Intent(context, MattessTestStepOneActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	
	private void openPhoneTest()
	{
		Intent intent = new Intent(context, PhoneTestStepOne.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	private void openPillowTest()
	{
		Intent intent = new Intent(context, PillowTestStepOneActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
	@Override
	protected void initVariables() {
		super.initVariables();
		// A failure while reading the extra is only printed, and isFromMain stays false.
		try
		{
			if(this.getIntent() != null)
				isFromMain = this.getIntent().getBooleanExtra("isFromMain", false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
		// The requestDataSync reply is delivered to this handler, which is given this activity.
		messageHandler = new TestEquipmentHandler(this);
	}
	
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		// The title bar gets an empty title; the visible heading is titleText, which initData
		// fills.
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new TestEquipmentCloseListener(MonitorTestEquiement.this));
	}
	@Override
	protected void initViews() {
		super.initViews();
		// Each lookup needs its id to exist in activity_monitor_test_equiement. A missing id
		// leaves the field null, and initData would then throw when it uses that field.
		titleText = (TextView) findViewById(R.id.monitor_test_equitment_text_title);
		phoneLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_phone);
		headpadLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_headpad);
		pillowLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_pillow);
		mattessLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_mattess);
		headbandLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_headband);
		
		pillowSelect = (ImageView) findViewById(R.id.monitor_test_equiement_image_pillow_select);
		headpadSelect = (ImageView) findViewById(R.id.monitor_test_equiement_image_headpad_select);
		mattessSelect = (ImageView) findViewById(R.id.monitor_test_equiement_image_mattess_select);
		headbandSelect = (ImageView) findViewById(R.id.monitor_test_equiement_image_headband_select);
		
		blePillowLayout = (RelativeLayout) findViewById(R.id.monitor_test_equiement_relative_ble_pillow);
		pillowBleSelect= (ImageView) findViewById(R.id.monitor_test_equiement_image_pillow_ble_select);
	}
	
	@Override
	protected void initData() {
		super.initData();
		if(isFromMain)
			titleText.setText(R.string.monitor_test_equitment_title2);
		else
			titleText.setText(R.string.monitor_test_equitment_title1);
		
		// All six rows share this activity as their listener, and onClick tells them apart by view
		// id.
		phoneLayout.setOnClickListener(this);
		headpadLayout.setOnClickListener(this);
		pillowLayout.setOnClickListener(this);
		mattessLayout.setOnClickListener(this);
		headbandLayout.setOnClickListener(this);
		blePillowLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId())
		{
		// The Bluetooth pillow opens its first test step directly, with no login or activation
		// check.
		case R.id.monitor_test_equiement_relative_ble_pillow:
			
			intent = new Intent(context, BlePillowTestStepOneActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		case R.id.monitor_test_equiement_relative_phone:
			// The phone test needs the user to be logged in but does not check any activation.
			if(AppPreferences.isLoggedIn(context))
				openPhoneTest();
			else
				openLogin();
			break;
		case R.id.monitor_test_equiement_relative_headpad:
			// For a gated device, a user who is not logged in goes to login. A logged-in user
			// whose device is not activated goes to the guide with a device code: 1 here, 0 for
			// the pillow, 2 for the mattress and 3 for the headband.
			if(AppPreferences.isLoggedIn(context))
				if(AppPreferences.isActivateHeadPad(context))
					openHeadpadTest();
				else
					openGuidePillow(1);//监测引导页面
			else
				openLogin();
			break;
		case R.id.monitor_test_equiement_relative_pillow:
			if(AppPreferences.isLoggedIn(context))
				if(AppPreferences.isActivatePillow(context))
					openPillowTest();
				else
					openGuidePillow(0);//监测引导页面
			else
				openLogin();
			break;
		case R.id.monitor_test_equiement_relative_mattess:
			if(AppPreferences.isLoggedIn(context))
				if(AppPreferences.isActivateMattess(context))
					openMattessTest();
				else
					openGuidePillow(2);//监测引导页面
			else
				openLogin();
			break;
		case R.id.monitor_test_equiement_relative_headband:
			if(AppPreferences.isLoggedIn(context))
				if(AppPreferences.isActivateHeadBand(context))
					openHeadbandTest();
				else
					openGuidePillow(3);//监测引导页面
			else
				openLogin();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Registered with the shared ActivityStack before any setup.
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_monitor_test_equiement);
		// The order matters. isFromMain must be read before initData picks the title, the views
		// must be bound before initData attaches listeners, and the handler must exist before
		// requestDataSync sends its request.
		initVariables();
		initStatusBar();
		initHandler();
		initViews();
		initData();
		this.requestDataSync();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, not only on creation, so a device activated on another screen
		// shows its arrow when the user comes back.
		this.updateHeadpadStatus();
		this.updatePillowStatus();
		this.updateMattessStatus();
		this.updateHeadbandStatus();
	}
	
	/**
	 * 打开监测引导页面
	 */
	private void openGuidePillow(int type)
	{
		Intent intent = new Intent(context, MonitorGuidePillow.class);
		// The "type" extra tells the guide screen which device was tapped, using the 0 to 3 codes
		// that onClick passes.
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
}
