/*
 * Shows an intermediate headband test screen: a title bar with an empty title and a back arrow
 * that closes the screen, plus a redo button handled by HeadBandTestStepTwoClickListener. It is
 * opened from step one when not paused, and by message 3 of the step three handler. onCreate
 * pushes the activity onto the shared stack, sets the layout and runs the init hooks, with
 * initViews before initData so the button exists before its listener is attached.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class HeadBandTestStepTwoActivity extends BaseActivity {

	private Button redoButton;

	
	/**
	 * The variable and handler hooks only call BaseActivity.
	 */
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
		TitleBarHelper.setTitle(this, "");
		View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backView.setOnClickListener(new StepTwoBackClickListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		redoButton = (Button) this.findViewById(R.id.headpadtest_steptwo_redo);
	}

	@Override
	protected void initData() {
		super.initData();
		redoButton.setOnClickListener(new HeadBandTestStepTwoClickListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        setContentView(R.layout.activity_headpadtest_steptwo);

        initVariables();
        initStatusBar();
        initHandler();
        initViews();
        initData();
    }

}
