/*
 * First screen of the pillow test. It shows fixed instruction texts and an image, and its Next
 * button opens step three when AppConstants.isLoaded is true or step two when it is false.
 * onCreate registers the activity on ActivityStack and sets the layout, then runs the init hooks
 * in a fixed order. initViews has to run before initData, because initData writes into the views
 * that initViews looks up. The back and next behaviour lives in StepOneBackListener and
 * StepOneNextListener, and each of them holds this activity.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.log.DebugLog;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

/**
 * 蓝牙智能枕头 根据 耳机 加载状态，决定 步骤2 ， 步骤3
 */
public class BlePillowTestStepOneActivity extends BaseActivity {
	


	private ImageView pillowImage;
	private TextView titleText;
	private TextView content1Text;
	private TextView content2Text;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_headpadtest_stepone);
		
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
		 
		// The title bar shows an empty title, and its left arrow finishes this screen through
		// StepOneBackListener.
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		ImageView headview =	TitleBarHelper.setLeftButton(this,R.drawable.title_back);
		headview.setOnClickListener(new StepOneBackListener(this));
	}
	
	protected void initViews() {
		super.initViews();
		
		titleText = (TextView)findViewById(R.id.headpadtest_stepone_title);
		content1Text = (TextView)findViewById(R.id.headpadtest_stepone_content1);
		content2Text = (TextView)findViewById(R.id.headpadtest_stepone_content2);
		pillowImage=(ImageView)findViewById(R.id.headpadtest_stepone_image);
		nextButton = (Button)findViewById(R.id.headpadtest_stepone_next);
		
		// Logs the same flag that StepOneNextListener reads, so the log shows which step Next will
		// open.
		DebugLog.d("HAS_HEADSET", "Constant.HAS_HEADSET) "+AppConstants.isLoaded);
		
		
	}
	
	protected void initData() {
		super.initData();
		
		titleText.setText(R.string.pillowtest_stepone_title);			
		content1Text.setText(R.string.pillowtest_stepone_content1);			
		content2Text.setText(R.string.pillowtest_stepone_content2);	

		pillowImage.setImageResource(R.drawable.image_pillow_stepone);
		nextButton.setOnClickListener(new StepOneNextListener(this));
		
	}
}
