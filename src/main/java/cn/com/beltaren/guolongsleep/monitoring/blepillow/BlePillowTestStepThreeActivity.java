/*
 * Runs the live part of the pillow test. A SnoreTester posts progress to StepThreeHandler, and the
 * screen moves a pulse across three circles until the test succeeds, fails or is left. initHandler
 * creates the handler and hands it to config, and initVariables starts the tester and a 60-second
 * timer. Handler messages then call onStepProgress or showTestFailure, or close the screen. Step 1
 * cancels the timer, so the timeout can fire only before step 1 arrives. On success the finished
 * state is saved and an analytics event is sent, and finish stops the tester, the timer and the
 * pulses.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.CircleTestView;
import cn.com.beltaren.guolongsleep.util.snore.SnoreTester;

import java.util.HashMap;

public class BlePillowTestStepThreeActivity extends BaseActivity{

	private TextView titleText;
	private TextView content1Text;
	private TextView content2Text;
	private TextView successText;
	private ImageView testImage;
	private ImageView successImage;
	private CircleTestView signCircle1;
	private CircleTestView signCircle2;
	private CircleTestView signCircle3;
	Button actionButton;
	


	private final int stepOneCode=1;
	private final int stepTwoCode=2;
	private final int stepThreeCode=3;
	
	/**
	 * Fires once after 60 seconds and posts message 2, which shows the failure screen. It is
	 * cancelled and set to null on step 1 and in finish.
	 */
	private SignTimeoutTimer timeoutTimer;
	private SnoreTester snoreDetector;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_headpadtest_stepthree);


		
		// The handler must exist before initVariables, which hands messageHandler to the snore
		// tester.
		initHandler();
		initVariables();
		initStatusBar();

		initViews();
		initData();
	}
	

	/**
	 * Runs from onCreate and again from restartTest. Each call points the tester at the current
	 * handler, starts it, and creates and starts a new timer.
	 */
	protected void initVariables() {		
		super.initVariables();
		snoreDetector = SnoreTester.getInstance(this.context);
		snoreDetector.setHandler(this.messageHandler);
		snoreDetector.start();
		timeoutTimer = new SignTimeoutTimer(60000L, 60000L);
		timeoutTimer.start();
		
	}
	
	
	
	@Override
	public void finish() {
		// The shared handler set in initHandler is cleared first, and then the tester and timer
		// are stopped. The timer is set to null so a later cancel is skipped.
		super.finish();
		
		config.setShareHandler(null);
		if(snoreDetector != null){
			snoreDetector.stopRecording();
			snoreDetector.release();
		}
		if(timeoutTimer != null){
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		
		signCircle1 . stopPulse();
		signCircle2 . stopPulse();
		signCircle3 . stopPulse();
	   
	}


	protected void initHandler() {
		super.initHandler();
		// The timer and the tester both post to this base-class messageHandler field, and the same
		// object is handed to config.
		messageHandler = new StepThreeHandler(this);
		config.setShareHandler(messageHandler);
		
	}

	protected void initStatusBar() {
		super.initStatusBar();
		 
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		ImageView headview =	TitleBarHelper.setLeftButton(this,R.drawable.title_back);
		headview.setOnClickListener(new StepThreeBackListener(this));
	}
	
	protected void initViews() {
		super.initViews();
		
		titleText = (TextView)findViewById(R.id.headpadtest_stepthree_text_title);
		content1Text = (TextView)findViewById(R.id.headpadtest_stepthree_text_content1);
		content2Text = (TextView)findViewById(R.id.headpadtest_stepthree_text_content2);
		successText=(TextView)findViewById(R.id.headpadtest_stepthree_text_success);		
		
		
		testImage=(ImageView)findViewById(R.id.headpadtest_stepthree_image);
		successImage=(ImageView)findViewById(R.id.headpadtest_stepthree_image_success);

		signCircle1 = (CircleTestView)findViewById(R.id.headpadtest_stepthree_image_sign1);
		signCircle2 = (CircleTestView)findViewById(R.id.headpadtest_stepthree_image_sign2);
		signCircle3 = (CircleTestView)findViewById(R.id.headpadtest_stepthree_image_sign3);
		
		actionButton = (Button)findViewById(R.id.headpadtest_stepthree_button);
		
	}
	
	protected void initData() {
		super.initData();
		
		titleText.setText(R.string.pillowtest_stepthree_title);			
		content1Text.setText(R.string.pillowtest_stepthree_content);
		
		testImage.setImageResource(R.drawable.test_pillow);
		actionButton.setOnClickListener(new StepThreeActionListener(this));
		
		signCircle1 . startPulse();
		signCircle2 . setOffColor();
		signCircle3 . setOffColor();
	}
	 
	
	/**
	 * Reached through message 2. The texts are hidden, swapped to the error strings and then shown
	 * again. The button label becomes btn_retry, and StepThreeActionListener checks that label
	 * before calling restartTest.
	 */
	final void showTestFailure(){
		
		signCircle1 . stopPulse();
		signCircle1 . setOffColor();
		
		titleText.setVisibility(View.GONE);
		content1Text.setVisibility(View.GONE);
		content2Text.setVisibility(View.GONE);
		
		titleText.setText(R.string.headpadtest_stepthree_error_title);
		content1Text.setText(R.string.headpadtest_stepthree_error_content1);
		content2Text.setText(R.string.headpadtest_stepthree_error_content2);
		
		actionButton.setText(R.string.btn_retry);
		
		titleText.setVisibility(View.VISIBLE);
		content1Text.setVisibility(View.VISIBLE);
		content2Text.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		
		// Recording stops here, so a retry must call initVariables to get the tester and timer
		// again.
		snoreDetector.stopRecording();
		snoreDetector.release();

	}
	
	/**
	 * Resets the circles, then starts a new tester run and timer through initVariables. The button
	 * stays invisible until success or failure shows it again. content2Text is hidden here and is
	 * not shown again.
	 */
	final void restartTest(){
		 
		
		
		signCircle1 . startPulse();
		signCircle2 . setOffColor();
		signCircle3 . setOffColor();
		initVariables();
		
		titleText.setVisibility(View.GONE);
		content1Text.setVisibility(View.GONE);
		content2Text.setVisibility(View.GONE);
		actionButton.setVisibility(View.INVISIBLE);
		
		titleText.setText(R.string.pillowtest_stepthree_title);			
		content1Text.setText(R.string.pillowtest_stepthree_content);		 
		
		titleText.setVisibility(View.VISIBLE);
		content1Text.setVisibility(View.VISIBLE);		 
		
	}
	
	
	
	/**
	 * Gets msg.arg1 from message 1, and any value other than 1, 2 or 3 does nothing. For example,
	 * step 1 moves the pulse from circle 1 to circle 2 and cancels the timeout. Step 3 stops the
	 * last pulse, ends recording and shows success.
	 */
	final void onStepProgress(int step){//测试结果，三步测试
		 
		if(step == 1){
			signCircle1 . stopPulse();
			signCircle2 . startPulse();
			
			
			if(timeoutTimer != null){
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			
			
		}else if(step == 2){
			signCircle2 . stopPulse();
			signCircle3 . startPulse();
			
		}else if(step == 3){						
			signCircle3 . stopPulse();
			snoreDetector.stopRecording();
			
			snoreDetector.release();

			showSuccess();
		}
		
	}
	
	
	/**
	 * The btn_grade label makes StepThreeActionListener return to NewMainActivity. The preferences
	 * are written before the analytics event is sent.
	 */
	private void showSuccess(){
		
		
		titleText.setVisibility(View.GONE);
		content1Text.setVisibility(View.GONE);
		content2Text.setVisibility(View.GONE);	

		successText.setVisibility(View.VISIBLE);
		successImage.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(R.string.btn_grade);
		
		AppPreferences.setBlePillowTestFinish(context, true);
		AppPreferences.setSleepMonitorType(context, 6);	
		AppPreferences.setFirstOpenSleepMode(context, false);
		
		sendTestStatistics();
	}	

	/**
	 * Sends one MobclickAgent event named MNT_TEST whose value is stepThreeCode as the string "3".
	 */
	private void sendTestStatistics(){
		HashMap<String, String> eventMap = new HashMap<String, String>();		
		eventMap.put("MNT_TEST", String.valueOf(stepThreeCode));
		MobclickAgent.onEvent(context, "MNT_TEST", eventMap);
	}

	
	/**
	 * The interval equals the whole span and onTick is empty, so only onFinish has any effect.
	 */
	private class SignTimeoutTimer extends CountDownTimer{

		public SignTimeoutTimer(long millisInFuture, long countDownInterval) {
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
