/*
 * Shows the first, static page of the phone test: a title, two lines of text, an illustration, a
 * back icon in the title bar and a next button. onCreate registers the page with ActivityStack,
 * sets the layout, then runs the BaseActivity init hooks in a fixed order. initViews looks up the
 * views and initData fills them, so initViews must come first. The back icon goes to
 * PhoneTestStepOneBackListener and the next button to PhoneTestStepOneNextListener, which opens
 * PhoneTestStepTwo.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

@SuppressWarnings("FieldCanBeLocal")
public class PhoneTestStepOne extends BaseActivity {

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
        TitleBarHelper.initTitleBar(PhoneTestStepOne.this);
        TitleBarHelper.setTitle(PhoneTestStepOne.this, "");
        // The title text is left empty; only the back icon is active, and its click finishes this
        // page.
        TitleBarHelper.setLeftButton(PhoneTestStepOne.this, R.drawable.title_back).setOnClickListener(new PhoneTestStepOneBackListener(this));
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
        titleView.setText(R.string.phonetest_stepone_title);
        content1View.setText(R.string.phonetest_stepone_content1);
        content2View.setText(R.string.phonetest_stepone_content2);
        imageView.setImageResource(R.drawable.image_phonetest_stepone);
        nextButton.setOnClickListener(new PhoneTestStepOneNextListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with ActivityStack puts this page in the stack that
        // PhoneTestStepTwoExitListener later trims with popAllExcept(NewMainActivity.class).
        ActivityStack.getInstance().pushActivity(PhoneTestStepOne.this);
        setContentView(R.layout.activity_headpadtest_stepone);
        initVariables();
        initStatusBar();
        initHandler();
        // initViews has to run before initData, or the setText calls there would act on null
        // fields.
        initViews();
        initData();
    }

}
