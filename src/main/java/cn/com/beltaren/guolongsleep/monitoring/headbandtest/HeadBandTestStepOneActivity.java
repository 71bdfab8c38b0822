/*
 * Shows the first screen of the headband test: a title bar whose back arrow closes the screen,
 * fixed instruction text and an image. The next button opens the recording step when
 * AppConstants.isPaused is true and step two otherwise. onCreate pushes the activity onto the
 * shared activity stack, sets the layout and then runs the init hooks. The order matters because
 * initViews finds the views that initData fills.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class HeadBandTestStepOneActivity extends BaseActivity {


	private TextView titleText;
	private TextView contentText1;
	private TextView contentText2;
	private ImageView image;
	private Button nextButton;

	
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
		// The title is left empty, so only the back arrow shows.
		TitleBarHelper.setTitle(this, "");
		View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backView.setOnClickListener(new StepOneBackClickListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleText = (TextView) this.findViewById(R.id.headpadtest_stepone_title);
		contentText1 = (TextView) this.findViewById(R.id.headpadtest_stepone_content1);
		contentText2 = (TextView) this.findViewById(R.id.headpadtest_stepone_content2);
		image = (ImageView) this.findViewById(R.id.headpadtest_stepone_image);
		nextButton = (Button) this.findViewById(R.id.headpadtest_stepone_next);
	}

	@Override
	protected void initData() {
		super.initData();
		titleText.setText(R.string.headbandtest_stepone_title);
		// INVISIBLE, unlike GONE, keeps the hidden line's space in the layout.
		contentText1.setVisibility(View.INVISIBLE);
		contentText2.setText(R.string.headbandtest_stepone_content1);
		// The cast requires contentText2's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentText2.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		contentText2.setLayoutParams(params);
		image.setImageResource(R.drawable.image_headbandtest_stepone);
		nextButton.setOnClickListener(new StepOneNextClickListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        setContentView(R.layout.activity_headpadtest_stepone);

        initVariables();
        initStatusBar();
        initHandler();
        // Must run before initData, which uses every field set here.
        initViews();
        initData();
    }

}
