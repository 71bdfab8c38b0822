/*
 * Shows the VIP activation screen. onCreate sets the layout first, then runs the base init steps
 * in a fixed order; here only the handler and the title bar do any work. The title bar's back
 * button is handled by DocActivationExitListener, which receives this activity.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Bundle;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class DocActivationAcitivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_activation);
		initVariables();
		initHandler();
		initStatusBar();
		initViews();
		initData();
	}
	
	@Override
	protected void initVariables() {
		
	}

	@Override
	protected void initHandler() {
		// DocActivationHandler receives this activity, so messages sent through sendMessage are
		// handled against this screen.
		messageHandler = new DocActivationHandler(this);
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.main_doctor_vip_9);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DocActivationExitListener(this));
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}
}
