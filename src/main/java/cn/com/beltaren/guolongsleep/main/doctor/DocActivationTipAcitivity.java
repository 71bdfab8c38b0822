/*
 * Shows a tip screen with an empty title, a back button handled by DocActivationTipExitListener
 * and a next button handled by DocActivationMonitorListener; both listeners receive this activity.
 * setContentView runs before the init steps because initViews needs the inflated layout to find
 * the next button.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Bundle;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class DocActivationTipAcitivity extends BaseActivity {

	/**
	 * 按钮
	 */
	private Button nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_bind_tip);
		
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
		messageHandler = new DocActivationTipHandler(this);
	}

	@Override
	protected void initStatusBar() {
		// An empty string is passed, so the title bar shows no text on this screen.
		TitleBarHelper.setTitle(this, "");
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DocActivationTipExitListener(this));
	}

	@Override
	protected void initViews() {
		
		// The id must exist in activity_doctor_bind_tip, or the cast result is null and setting
		// the listener fails.
		nextButton = (Button) findViewById(R.id.doctor_step_next);
		nextButton.setOnClickListener(new DocActivationMonitorListener(this));
	}

	@Override
	protected void initData() {
		
	}
}
