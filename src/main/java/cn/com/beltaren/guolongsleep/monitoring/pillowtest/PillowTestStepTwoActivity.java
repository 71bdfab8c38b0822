/*
 * Shows the pillow test's second page, which has a back icon and a redo button. Both actions are
 * handed to listeners: the back icon to PillowTestStepTwoExitListener and redo to
 * PillowTestStepTwoNextListener. The page is reached from step one when AppConstants.isPaused is
 * false, and from step three's message 3. onCreate registers the page with ActivityStack and runs
 * the init hooks. initViews must come before initData, so redoButton exists when its listener is
 * attached.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.os.Bundle;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class PillowTestStepTwoActivity extends BaseActivity {
    private Button redoButton;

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
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new PillowTestStepTwoExitListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        redoButton = (Button) findViewById(R.id.headpadtest_steptwo_redo);
    }

    @Override
    protected void initData() {
        super.initData();
        redoButton.setOnClickListener(new PillowTestStepTwoNextListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration puts this page in the stack that step three's
        // popAllExcept(NewMainActivity.class) trims.
        ActivityStack.getInstance().pushActivity(PillowTestStepTwoActivity.this);
        setContentView(R.layout.activity_headpadtest_steptwo);
        initVariables();
        initStatusBar();
        initHandler();
        initViews();
        // Attaches the redo listener, so it depends on initViews having set redoButton first.
        initData();
    }
}
