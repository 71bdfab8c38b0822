/*
 * First page of the head pad test guide. onCreate registers the activity on ActivityStack,
 * inflates the layout, then runs the init hooks in a fixed order. initStatusBar wires the back
 * arrow to HeadPadTestStepOneBackListener, and initViews binds the title, the two content texts,
 * the image and the next button. initData then fills them from resources and attaches
 * HeadPadTestStepOneNextListener, which picks the next page.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * 监测仪测试引导页1
 */
public class HeadPadTestStepOneActivity extends BaseActivity {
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
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new HeadPadTestStepOneBackListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();

		nextButton = (Button) findViewById(R.id.headpadtest_stepone_next);

		titleText = (TextView) findViewById(R.id.headpadtest_stepone_title);
		contentText1 = (TextView) findViewById(R.id.headpadtest_stepone_content1);
		contentText2 = (TextView) findViewById(R.id.headpadtest_stepone_content2);

		imageView = (ImageView) findViewById(R.id.headpadtest_stepone_image);
	}

	@Override
	protected void initData() {
		super.initData();
		titleText.setText(R.string.headpadtest_stepone_title);
		contentText1.setText(R.string.headpadtest_stepone_content1);
		contentText2.setText(R.string.headpadtest_stepone_content2);

		imageView.setImageResource(R.drawable.image_headpadtest_stepone);

		nextButton.setOnClickListener(new HeadPadTestStepOneNextListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().pushActivity(this);
		// setContentView must come before initViews, because findViewById searches this layout and
		// would return null without it.
		setContentView(R.layout.activity_headpadtest_stepone);

		initVariables();
		initStatusBar();
		initHandler();
		initViews();
		// initData runs last because it writes to the views that initViews binds; swapping the two
		// would dereference null fields.
		initData();
	}

	/**
	 * 下一个按钮
	 */
	private Button nextButton;
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 内容1
	 */
	private TextView contentText1;
	/**
	 * 内容2
	 */
	private TextView contentText2;
	/**
	 * 展示图片
	 */
	private ImageView imageView;
}
