/*
 * Runs the pillow test's recording page, driven by messages from a SnoreTester. onCreate creates
 * the handler and shares it through config. initVariables then gives that handler to the recorder,
 * starts it, and starts a 60-second timeout. Messages with what == 1 carry a step number in arg1,
 * which handleStep uses to move the pulse across three circles and, at step 3, to show success. A
 * what == 2 message, which the timer also sends on timeout, shows the failure state; there the
 * button's retry text lets restartTest run the setup again. finish clears the shared handler,
 * releases the recorder and stops the timer and animations.
 */
package cn.com.beltaren.guolongsleep.monitoring.pillowtest;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.CircleTestView;
import cn.com.beltaren.guolongsleep.util.snore.SnoreTester;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressWarnings("FieldCanBeLocal")
public class PillowTestStepThreeActivity extends BaseActivity {
    private SnoreTester snoreRecorder;
    /**
     * Cancelled and nulled by the first step message. If it finishes first, it posts the failure
     * message.
     */
    private PillowTestStepThreeTimer timeoutTimer;

    private TextView titleView;
    private TextView content1View, content2View;
    private TextView successView;
    private ImageView imageView, successImage;
    private CircleTestView sign1View, sign2View, sign3View;
    /**
     * Package-visible because PillowTestStepThreeButtonListener reads the button's text to choose
     * between grading and retry.
     */
    Button actionButton;

    /**
     * These constants serve two roles. handleStep compares them with arg1, while the timer sends
     * MSG_ERROR as a what value, which the handler treats as failure.
     */
    private final int MSG_STEP = 1;
    private final int MSG_ERROR = 2;
    private final int MSG_DONE = 3;

    /**
     * Error state: titles switch to the error strings and the button becomes retry. The recorder
     * is stopped and released, so a retry calls initVariables to get it again.
     */
    final void showTestFailure() {
        sign1View.stopPulse();
        sign1View.setOffColor();
        titleView.setVisibility(View.GONE);
        content1View.setVisibility(View.GONE);
        content2View.setVisibility(View.GONE);

        titleView.setText(R.string.headpadtest_stepthree_error_title);
        content1View.setText(R.string.headpadtest_stepthree_error_content1);
        content2View.setText(R.string.headpadtest_stepthree_error_content2);
        actionButton.setText(R.string.btn_retry);

        titleView.setVisibility(View.VISIBLE);
        content1View.setVisibility(View.VISIBLE);
        content2View.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        snoreRecorder.stopRecording();
        snoreRecorder.release();
    }

    final void restartTest() {
        sign1View.startPulse();
        sign2View.setOffColor();
        sign3View.setOffColor();

        // initVariables fetches the recorder again from SnoreTester.getInstance, sets its handler,
        // starts it and starts a new 60-second timer.
        initVariables();
        titleView.setVisibility(View.GONE);
        content1View.setVisibility(View.GONE);
        content2View.setVisibility(View.GONE);
        // content2View stays GONE on retry, and the button is hidden until a new result arrives.
        actionButton.setVisibility(View.INVISIBLE);

        titleView.setText(R.string.pillowtest_stepthree_title);
        content1View.setText(R.string.pillowtest_stepthree_content);

        titleView.setVisibility(View.VISIBLE);
        content1View.setVisibility(View.VISIBLE);
    }

    private void showSuccess() {
        titleView.setVisibility(View.GONE);
        content1View.setVisibility(View.GONE);
        content2View.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        successImage.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // PillowTestStepThreeButtonListener checks for btn_grade to decide that a click returns to
        // NewMainActivity.
        actionButton.setText(R.string.btn_grade);
        // Stores the result: the pillow test is finished, the sleep monitor type is 3 and the
        // first-open flag is false.
        AppPreferences.setPillowTestFinish(context, true);
        AppPreferences.setSleepMonitorType(context, 3);
        AppPreferences.setFirstOpenSleepMode(context, false);
        reportTestEvent();
    }

    /**
     * Runs from onCreate and again on each retry. Each run needs messageHandler already set, and
     * starts both the recorder and a new timer.
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        snoreRecorder = SnoreTester.getInstance(context);
        snoreRecorder.setHandler(messageHandler);
        snoreRecorder.start();
        // The interval equals the total length and onTick is empty, so the only effect is onFinish
        // after 60000 ms, unless handleStep cancels it first.
        timeoutTimer = new PillowTestStepThreeTimer(60000, 60000);
        timeoutTimer.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Undoes the sharing done in initHandler.
        config.setShareHandler(null);
        if (snoreRecorder != null) {
            snoreRecorder.stopRecording();
            snoreRecorder.release();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        sign1View.stopPulse();
        sign2View.stopPulse();
        sign3View.stopPulse();
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // The handler is also published through config.setShareHandler; finish sets that back to
        // null.
        messageHandler = new PillowTestStepThreeHandler(this);
        config.setShareHandler(messageHandler);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(PillowTestStepThreeActivity.this);
        TitleBarHelper.setTitle(PillowTestStepThreeActivity.this, "");
        TitleBarHelper.setLeftButton(PillowTestStepThreeActivity.this, R.drawable.title_back).setOnClickListener(new PillowTestStepThreeBackListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.headpadtest_stepthree_text_title);
        content1View = (TextView) findViewById(R.id.headpadtest_stepthree_text_content1);
        content2View = (TextView) findViewById(R.id.headpadtest_stepthree_text_content2);
        successView = (TextView) findViewById(R.id.headpadtest_stepthree_text_success);
        imageView = (ImageView) findViewById(R.id.headpadtest_stepthree_image);
        successImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image_success);
        sign1View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign1);
        sign2View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign2);
        sign3View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign3);
        actionButton = (Button) findViewById(R.id.headpadtest_stepthree_button);
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(R.string.pillowtest_stepthree_title);
        content1View.setText(R.string.pillowtest_stepthree_content);
        imageView.setImageResource(R.drawable.test_pillow);
        actionButton.setOnClickListener(new PillowTestStepThreeButtonListener(this));
        sign1View.startPulse();
        sign2View.setOffColor();
        sign3View.setOffColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(PillowTestStepThreeActivity.this);
        setContentView(R.layout.activity_headpadtest_stepthree);
        // initHandler must come first, because initVariables and initHandler both pass
        // messageHandler on.
        initHandler();
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }

    /**
     * Reports MNT_TEST with value "3" for the pillow test, against "1" from the phone test.
     */
    private void reportTestEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MNT_TEST", String.valueOf(3));
        MobclickAgent.onEvent(context, "MNT_TEST", map);
    }

    /**
     * Takes msg.arg1 of a what == 1 message. A value of 1 moves the pulse from circle 1 to circle
     * 2 and cancels the timeout. A value of 2 moves it to circle 3. A value of 3 stops and
     * releases the recorder and shows success. Any other value changes nothing. Example: arg1
     * values 1, 2, 3 in turn walk the pulse across all three circles and end on the success
     * screen.
     */
    final void handleStep(int index) {
        if (index == MSG_STEP) {
            sign1View.stopPulse();
            sign2View.startPulse();
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        } else if (index == MSG_ERROR) {
            sign2View.stopPulse();
            sign3View.startPulse();
        } else if (index == MSG_DONE) {
            sign3View.stopPulse();
            snoreRecorder.stopRecording();
            snoreRecorder.release();
            showSuccess();
        }
    }

    private class PillowTestStepThreeTimer extends CountDownTimer {
        public PillowTestStepThreeTimer(long millisInFuture,
                                        long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sends MSG_ERROR (2) as the what value, which PillowTestStepThreeHandler routes to
            // showTestFailure.
            messageHandler.sendEmptyMessage(MSG_ERROR);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
