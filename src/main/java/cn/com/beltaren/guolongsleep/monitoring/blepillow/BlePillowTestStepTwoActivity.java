/*
 * Shown when AppConstants.isLoaded was false, either from step one or from StepThreeHandler. The
 * redo button opens step three once the flag is true and otherwise shows a toast, through
 * StepTwoRedoListener. onCreate registers the activity on ActivityStack and runs the init hooks.
 * No text is set in code, so only the back and redo listeners are wired.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class BlePillowTestStepTwoActivity  extends BaseActivity{

	
	private Button redoButton;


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
	

	protected void initVariables() {		
		super.initVariables();
	}

	protected void initHandler() {
		super.initHandler();
	}

	protected void initStatusBar() {
		super.initStatusBar();
		 
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		ImageView headview =	TitleBarHelper.setLeftButton(this,R.drawable.title_back);
		headview.setOnClickListener(new StepTwoBackListener(this));
	}
	
	protected void initViews() {
		super.initViews();
		// Looked up here so that initData, which runs next, can attach StepTwoRedoListener to it.
		redoButton=(Button)findViewById(R.id.headpadtest_steptwo_redo);	
	}
	
	protected void initData() {
		super.initData();
		
		redoButton.setOnClickListener(new StepTwoRedoListener(this));

	}
}
