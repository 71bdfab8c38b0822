/*
 * Shows the first guide page of the mattress test. It fills a title, two paragraphs and a picture
 * from resources. Its next button leads on to either guide page two or the test page, chosen by
 * AppConstants.isPaused in StepOneNextListener. The base-class init hooks run from onCreate once
 * the layout is set, and the back arrow finishes the page.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

/**
 * 垫监测指导页面一
 */
public class MattessTestStepOneActivity extends BaseActivity
{
	/* 标题 */
	private TextView titleView;
	/* 说明信息 */
	private TextView contentView1;
	/* 说明信息 */
	private TextView contentView2;
	/* 说明图片 */
	private ImageView imageView;
	/* 下一步 */
	private Button nextButton;

	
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

		// The title bar gets an empty title and a back arrow whose click is handled by
		// StepOneBackListener.
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backView.setOnClickListener(new StepOneBackListener(this));
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		/* 标题 */
		titleView = (TextView) findViewById(R.id.headpadtest_stepone_title);
		/* 说明信息 */
		contentView1 = (TextView) findViewById(R.id.headpadtest_stepone_content1);
		/* 说明信息 */
		contentView2 = (TextView) findViewById(R.id.headpadtest_stepone_content2);
		/* 说明图片 */
		imageView = (ImageView) findViewById(R.id.headpadtest_stepone_image);
		/* 下一步 */
		nextButton = (Button) findViewById(R.id.headpadtest_stepone_next);
	}

	@Override
	protected void initData()
	{
		super.initData();

		// Needs initViews to have run first, which the call order in onCreate ensures; otherwise
		// these fields would still be null.
		titleView.setText(R.string.mattesstest_stepone_title);
		contentView1.setText(R.string.mattesstest_stepone_content1);
		contentView2.setText(R.string.mattesstest_stepone_content2);
		imageView.setImageResource(R.drawable.image_mattesstest_stepone);
		
		nextButton.setOnClickListener(new StepOneNextListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The page is registered before its layout is set. StepThreeButtonListener and
		// StepThreeHandler later call popUntil on this same stack.
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_headpadtest_stepone);
		
		initVariables();
        initStatusBar();
        initHandler();
        initViews();
        initData();
	}
}
