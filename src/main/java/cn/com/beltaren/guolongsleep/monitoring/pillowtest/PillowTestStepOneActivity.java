/*
 * Shows the first, static page of the pillow test. It reuses the phone test's step-one layout and
 * view ids, and fills them with pillow strings and an image. onCreate registers the page with
 * ActivityStack, sets the layout, then runs the BaseActivity init hooks; initViews must precede
 * initData, which writes into the views it finds. The back icon goes to
 * PillowTestStepOneBackListener. The next button goes to PillowTestStepOneNextListener, which
 * chooses step two or step three from AppConstants.isPaused.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

@SuppressWarnings("FieldCanBeLocal")
public class PillowTestStepOneActivity extends BaseActivity {
    private TextView titleView;
    private TextView content1View, content2View;
    private ImageView imageView;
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
        TitleBarHelper.initTitleBar(PillowTestStepOneActivity.this);
        TitleBarHelper.setTitle(PillowTestStepOneActivity.this, "");
        // The title stays empty; only the back icon is active, and its click finishes the page.
        TitleBarHelper.setLeftButton(PillowTestStepOneActivity.this, R.drawable.title_back).setOnClickListener(new PillowTestStepOneBackListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.headpadtest_stepone_title);
        content1View = (TextView) findViewById(R.id.headpadtest_stepone_content1);
        content2View = (TextView) findViewById(R.id.headpadtest_stepone_content2);
        imageView = (ImageView) findViewById(R.id.headpadtest_stepone_image);
        nextButton = (Button) findViewById(R.id.headpadtest_stepone_next);
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(R.string.pillowtest_stepone_title);
        content1View.setText(R.string.pillowtest_stepone_content1);
        content2View.setText(R.string.pillowtest_stepone_content2);
        imageView.setImageResource(R.drawable.image_pillow_stepone);
        nextButton.setOnClickListener(new PillowTestStepOneNextListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being on ActivityStack lets step three's popAllExcept(NewMainActivity.class) calls reach
        // this page.
        ActivityStack.getInstance().pushActivity(PillowTestStepOneActivity.this);
        setContentView(R.layout.activity_headpadtest_stepone);
        initVariables();
        initStatusBar();
        initHandler();
        initViews();
        // initData sets text on fields that initViews assigned, so these two calls must keep this
        // order.
        initData();
    }
}
