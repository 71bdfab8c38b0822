/*
 * Second guide page for the head pad test, holding only a back arrow and a redo button. onCreate
 * registers it on ActivityStack, sets the layout and runs the init hooks. initVariables and
 * initHandler add nothing beyond BaseActivity. The redo button hands control to
 * HeadPadTestStepTwoRedoListener, which moves on to the test page only when AppConstants.isPaused
 * is set.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.os.Bundle;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * 监测仪测试引导页2
 */
public class HeadPadTestStepTwoActivity extends BaseActivity {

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

		// 自定义标题
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new HeadPadTestStepTwoBackListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		redoButton = (Button) findViewById(R.id.headpadtest_steptwo_redo);
	}

	@Override
	protected void initData() {
		super.initData();
		redoButton.setOnClickListener(new HeadPadTestStepTwoRedoListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().pushActivity(this);
		// The layout must be set before initViews looks up the redo button, or findViewById would
		// return null.
		setContentView(R.layout.activity_headpadtest_steptwo);

		initVariables();
		initStatusBar();
		initHandler();
		initViews();
		initData();
	}

	private Button redoButton;
}
