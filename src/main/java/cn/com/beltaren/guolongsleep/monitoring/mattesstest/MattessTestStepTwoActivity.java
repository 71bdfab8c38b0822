/*
 * Shows the second guide page, which has only a redo button and a back arrow. The redo button
 * either opens the test page or shows a hint toast, depending on AppConstants.isPaused in
 * StepTwoRedoListener. The back arrow sets animType and finishes the page.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

/**
 * 垫监测指导页面二
 */
public class MattessTestStepTwoActivity extends BaseActivity
{
	/* 重测 */
	private Button redoButton;

	
	@Override
	protected void initVariables()
	{
		super.initVariables();
	}

	@Override
	protected void initHandler()
	{
		super.initHandler();
	}

	@Override
	protected void initStatusBar()
	{
		super.initStatusBar();

		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backView.setOnClickListener(new StepTwoBackListener(this));
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		/* 重测 */
		redoButton = (Button) findViewById(R.id.headpadtest_steptwo_redo);
	}

	@Override
	protected void initData()
	{
		super.initData();
		
		// The listener is attached only after initViews has found the button, which the call order
		// in onCreate ensures.
		redoButton.setOnClickListener(new StepTwoRedoListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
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
