/*
 * Runs the recording step of the headband test. It starts the SnoreTester recording with this
 * screen's handler and a one-minute timeout, then moves three pulsing indicators forward as the
 * handler reports progress. Progress step 1 cancels the timeout. Step 3 stops recording, stores
 * the finished-test settings and sends an analytics event. If the timeout fires first, the screen
 * shows the error text and a retry button that starts everything again. finish releases the
 * recorder, the timer and the pulses, and clears the shared handler.
 */
package cn.com.beltaren.guolongsleep.monitoring.headbandtest;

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

public class HeadBandTestStepThreeActivity extends BaseActivity {


    private final int msgSign1 = 0x1;
    private final int msgSign2 = 0x2;
    private final int msgSign3 = 0x3;

    private ImageView successImage;
    private TextView titleText;
    private TextView contentText1;
    private TextView contentText2;
    private ImageView image;
    private TextView successText;
    private CircleTestView sign1View;
    private CircleTestView sign2View;
    private CircleTestView sign3View;
    private SnoreTester snoreTask;
    /**
     * Package-visible because the action listener reads its label to choose between leaving and
     * retrying.
     */
    Button actionButton;
    /**
     * Null when no timeout is pending; onSignStep and finish cancel the timer and clear the field.
     */
    private TimeoutCountDownTimer timeoutTimer;

    /**
     * Called for handler message 2 when the timeout elapses. The first indicator stops and turns
     * off. The texts are hidden while they switch to the error wording and the retry label, then
     * shown again. The recorder is stopped and released so that restartTest can start it fresh.
     */
    final void showTestFailure() {
        sign1View.stopPulse();
        sign1View.setOffColor();
        titleText.setVisibility(View.GONE);
        contentText1.setVisibility(View.GONE);
        contentText2.setVisibility(View.GONE);
        titleText.setText(R.string.headbandtest_stepthree_error_title);
        contentText1.setText(R.string.headbandtest_stepthree_error_content1);
        contentText2.setText(R.string.headbandtest_stepthree_error_content2);
        actionButton.setText(R.string.btn_retry);
        titleText.setVisibility(View.VISIBLE);
        contentText1.setVisibility(View.VISIBLE);
        contentText2.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        snoreTask.stopRecording();
        snoreTask.release();
    }

    /**
     * Retry path: restarts the indicators and recording through initVariables, which also starts
     * a fresh one-minute timer.
     */
    final void restartTest() {
        // Only the first indicator pulses again. contentText2 keeps its error text but stays
        // hidden, because only the title and first content line are shown again below.
        sign1View.startPulse();
        sign2View.setOffColor();
        sign3View.setOffColor();
        initVariables();
        titleText.setVisibility(View.GONE);
        contentText1.setVisibility(View.GONE);
        contentText2.setVisibility(View.GONE);
        actionButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.headbandtest_stepthree_title);
        contentText1.setText(R.string.headbandtest_stepthree_content);
        titleText.setVisibility(View.VISIBLE);
        contentText1.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from onSignStep(3). It hides the instructions and sets the button to the grade
     * label, which the action listener treats as returning to the main screen.
     */
    private void showSuccess() {
        titleText.setVisibility(View.GONE);
        contentText1.setVisibility(View.GONE);
        contentText2.setVisibility(View.GONE);
        successText.setVisibility(View.VISIBLE);
        successImage.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.btn_grade);
        // Stores monitor type 5, marks the headband test finished and clears the first-open flag.
        AppPreferences.setSleepMonitorType(context, 5);
        AppPreferences.setHeadBandTestFinish(context, true);
        AppPreferences.setFirstOpenSleepMode(context, false);
        reportGrade();
    }

    private void reportGrade() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the MNT_TEST event with a single MNT_TEST parameter set to "2".
        map.put("MNT_TEST", String.valueOf(2));
        MobclickAgent.onEvent(context, "MNT_TEST", map);
    }

    @Override
    public void finish() {
        super.finish();
        // Removes this screen's handler from config so it no longer receives the shared messages.
        config.setShareHandler(null);
        if (snoreTask != null) {
            snoreTask.stopRecording();
            snoreTask.release();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        sign1View.stopPulse();
        sign2View.stopPulse();
        sign3View.stopPulse();
    }

    /**
     * Starts the recording test and its timeout; also called again from restartTest on retry.
     */
    @Override
    protected void initVariables() {
        super.initVariables();
        snoreTask = SnoreTester.getInstance(context);
        snoreTask.setHandler(messageHandler);
        snoreTask.start();
        // Interval equals duration, so onFinish fires once after 60 000 ms and posts message 2. On
        // a retry, a new timer replaces the old one, which has already finished.
        final long ONE_MINUTE = 1000L * 60;
        timeoutTimer = new TimeoutCountDownTimer(ONE_MINUTE, ONE_MINUTE);
        timeoutTimer.start();
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        messageHandler = new StepThreeHandler(this);
        // Registers the handler on config, so messages sent through config reach this screen until
        // finish clears it.
        config.setShareHandler(messageHandler);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(this);
        TitleBarHelper.setTitle(this, "");
        View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
        backView.setOnClickListener(new StepThreeBackClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) this.findViewById(R.id.headpadtest_stepthree_text_title);
        contentText1 = (TextView) this.findViewById(R.id.headpadtest_stepthree_text_content1);
        contentText2 = (TextView) this.findViewById(R.id.headpadtest_stepthree_text_content2);
        successText = (TextView) this.findViewById(R.id.headpadtest_stepthree_text_success);
        image = (ImageView) this.findViewById(R.id.headpadtest_stepthree_image);
        successImage = (ImageView) this.findViewById(R.id.headpadtest_stepthree_image_success);
        sign1View = (CircleTestView) this.findViewById(R.id.headpadtest_stepthree_image_sign1);
        sign2View = (CircleTestView) this.findViewById(R.id.headpadtest_stepthree_image_sign2);
        sign3View = (CircleTestView) this.findViewById(R.id.headpadtest_stepthree_image_sign3);
        actionButton = (Button) this.findViewById(R.id.headpadtest_stepthree_button);

    }

    @Override
    protected void initData() {
        super.initData();
        titleText.setText(R.string.headbandtest_stepthree_title);
        contentText1.setText(R.string.headbandtest_stepthree_content);
        image.setImageResource(R.drawable.test_haedband);
        actionButton.setOnClickListener(new StepThreeActionClickListener(this));
        sign1View.startPulse();
        sign2View.setOffColor();
        sign3View.setOffColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler and recording start before the views exist. Handler messages are still
        // handled on the main thread only after onCreate returns, by which time initViews has set
        // the indicator fields.
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        setContentView(R.layout.activity_headpadtest_stepthree);

        initHandler();
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }

    /**
     * Advances the indicators for stepIndex, which comes from arg1 of message 1. At step 1 the
     * timeout is cancelled, so after that the timer can no longer cause a failure. Step 2 passes
     * the pulse to the third indicator. Step 3 stops and releases the recorder before showing
     * success. Any other value does nothing.
     */
    final void onSignStep(int stepIndex) {
        if (stepIndex == 1) {
            sign1View.stopPulse();
            sign2View.startPulse();
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        } else if (stepIndex == 2) {
            sign2View.stopPulse();
            sign3View.startPulse();
        } else if (stepIndex == 3) {
            sign3View.stopPulse();
            snoreTask.stopRecording();
            snoreTask.release();
            showSuccess();
        }
    }

    /**
     * A one-shot timeout: onTick is left empty and onFinish posts message 2, which the handler
     * turns into showTestFailure.
     */
    private class TimeoutCountDownTimer extends CountDownTimer {

        public TimeoutCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            messageHandler.sendEmptyMessage(2);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            
        }
    }
}
