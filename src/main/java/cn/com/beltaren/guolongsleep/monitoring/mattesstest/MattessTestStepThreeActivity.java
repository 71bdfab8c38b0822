/*
 * Runs the mattress check itself. A shared SnoreTester is started with this page's
 * StepThreeHandler, and its step messages move a pulse across three indicator circles in order.
 * The third step shows a success panel, saves the result in AppPreferences and reports an
 * analytics event. A 60 s StepCountdown guards only the first step; if it expires first, the
 * handler shows a failure panel and the tester is stopped. The single action button then means
 * either retry or finish, told apart by its label. On finish the shared handler is cleared, and
 * the tester, timer and pulses are stopped.
 */
package cn.com.beltaren.guolongsleep.monitoring.mattesstest;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.CircleTestView;
import cn.com.beltaren.guolongsleep.util.snore.SnoreTester;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

import java.util.HashMap;

/**
 * 垫监测：测试页面
 * 
 */
public class MattessTestStepThreeActivity extends BaseActivity
{
	/** 检测步骤１ */
	private final int STEP_ONE = 1;
	/** 检测步骤２ */
	private final int STEP_TWO = 2;
	/** 检测步骤３ */
	private final int STEP_THREE = 3;

	/* 标题 */
	private TextView titleText;
	/* 说明１ */
	private TextView contentText1;
	/* 说明２ */
	private TextView contentText2;
	/* 检测成功提示 */
	private TextView successText;
	/* 图片 */
	private ImageView headerImage;
	/* 检测成功提示 */
	private ImageView successImage;
	/* 颜色１ */
	private CircleTestView sign1View;
	/* 颜色２ */
	private CircleTestView sign2View;
	/* 颜色３ */
	private CircleTestView sign3View;
	/* 操作按钮 */
	Button actionButton;
	/** 监测录音处理类 */
	private SnoreTester snoreMonitor;
	/** 监测计时类 */
	private StepCountdown countdownTimer;
	
	@Override
	protected void initVariables()
	{
		super.initVariables();

		snoreMonitor = SnoreTester.getInstance(context);
		snoreMonitor.setHandler(messageHandler);
		snoreMonitor.start();
		
		// Both the length and the tick interval are 60 s, so onTick has nothing to report and only
		// onFinish matters. For example, if no step-one message arrives within 60 000 ms, message
		// 2 reaches the handler and the failure panel appears.
		countdownTimer = new StepCountdown(60 * 1000, 60 * 1000);
		countdownTimer.start();
	}

	@Override
	public void finish()
	{
		super.finish();
		
		// Undoes the registration made in initHandler.
		config.setShareHandler(null);
		
		// The tester may already have been released by handleStep or showTestFailure; this
		// stops and releases it again on leaving.
		if(snoreMonitor != null)
		{
			snoreMonitor.stopRecording();
			snoreMonitor.release();
		}
		
		if(countdownTimer != null)
    	{
    		countdownTimer.cancel();
    		countdownTimer = null;
    	}
		
		// Relies on initViews having already set the three circles.
		sign1View.stopPulse();
		sign2View.stopPulse();
		sign3View.stopPulse();
	}

	@Override
	protected void initHandler()
	{
		super.initHandler();
		// The handler is created here and also published through config, so messages sent to it
		// reach StepThreeHandler.handleMessage.
		messageHandler = new StepThreeHandler(this);
		config.setShareHandler(messageHandler);
	}

	@Override
	protected void initStatusBar()
	{
		super.initStatusBar();

		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		View backView = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backView.setOnClickListener(new StepThreeBackListener(this));
	}

	@Override
	protected void initViews()
	{
		super.initViews();

		/* 标题 */
		titleText = (TextView) findViewById(R.id.headpadtest_stepthree_text_title);
		/* 说明１ */
		contentText1 = (TextView) findViewById(R.id.headpadtest_stepthree_text_content1);
		/* 说明２ */
		contentText2 = (TextView) findViewById(R.id.headpadtest_stepthree_text_content2);
		/* 检测成功提示 */
		successText = (TextView) findViewById(R.id.headpadtest_stepthree_text_success);
		/* 图片 */
		headerImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image);
		/* 检测成功 */
		successImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image_success);
		/* 颜色１ */
		sign1View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign1);
		/* 颜色２ */
		sign2View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign2);
		/* 颜色３ */
		sign3View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign3);
		/* 操作按钮 */
		actionButton = (Button) findViewById(R.id.headpadtest_stepthree_button);
	}

	@Override
	protected void initData()
	{
		super.initData();

		titleText.setText(R.string.mattesstest_stepthree_title);
		
		contentText1.setText(R.string.mattesstest_stepthree_content);
		headerImage.setImageResource(R.drawable.test_mattress);
		
		actionButton.setOnClickListener(new StepThreeButtonListener(this));

		/* 从步骤１开始 */
		sign1View.startPulse();
		// Step one's circle pulses while the other two show their off colour, until step messages
		// move the pulse along.
		sign2View.setOffColor();
		sign3View.setOffColor();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_headpadtest_stepthree);
		
		// initHandler must run before initVariables, because the tester and the timer are given
		// or use messageHandler.
		initHandler();
		initVariables();
        initStatusBar();
        initViews();
        initData();
	}

	/**
	 * 重新开始检测
	 */
	final void restartTest()
	{
		/* 从步骤１开始 */
		sign1View.startPulse();
		sign2View.setOffColor();
		sign3View.setOffColor();
		// Retry restarts the tester and a fresh 60 s countdown by calling initVariables again.
		initVariables();
		
		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the button's space in the layout while the test runs
		// again. contentText2 stays hidden because only the failure panel uses it.
		actionButton.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.mattesstest_stepthree_title);
		contentText1.setText(R.string.mattesstest_stepthree_content);
		titleText.setVisibility(View.VISIBLE);
		contentText1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示检测失败提示信息
	 */
	final void showTestFailure()
	{
		// Only step one can time out, since handleStep cancels the countdown at step one, so only
		// the first circle needs to stop pulsing here.
		sign1View.stopPulse();
		sign1View.setOffColor();
		
		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);
		titleText.setText(R.string.headpadtest_stepthree_error_title);
		contentText1.setText(R.string.headpadtest_stepthree_error_content1);
		contentText2.setText(R.string.headpadtest_stepthree_error_content2);
		actionButton.setText(R.string.btn_retry);
		titleText.setVisibility(View.VISIBLE);
		contentText1.setVisibility(View.VISIBLE);
		contentText2.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		
		// Recording stops after a failure; the retry button starts it again through
		// restartTest.
		snoreMonitor.stopRecording();
		snoreMonitor.release();
	}

	/**
	 * 处理每步检测结果
	 * @param step：测试步骤
	 */
	final void handleStep(int step)
	{
		switch(step)
		{
		// Cancelling the timeout here means steps two and three have no time limit.
		case STEP_ONE:
			sign1View.stopPulse();
			sign2View.startPulse();
			if(countdownTimer != null)
    		{
    			countdownTimer.cancel();
    			countdownTimer = null;
    		}
			break;
		case STEP_TWO:
			sign2View.stopPulse();
			sign3View.startPulse();
			break;
		// The final step stops the recording and releases the tester before the success panel
		// replaces the instructions.
		case STEP_THREE:
			sign3View.stopPulse();
			snoreMonitor.stopRecording();
			snoreMonitor.release();
			showSuccess();
			break;
		}
	}

	/**
	 * 显示检测成功
	 */
	private void showSuccess()
	{
		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);
		successText.setVisibility(View.VISIBLE);
		successImage.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		// StepThreeButtonListener checks for this grade label before popping back to
		// NewMainActivity.
		actionButton.setText(R.string.btn_grade);
		
		// Records that the test is done, stores sleep monitor type 4 and sets the first-open flag
		// to false, all before the analytics report.
		AppPreferences.setMattessTestFinish(context, true);
		AppPreferences.setSleepMonitorType(context, 4);
		AppPreferences.setFirstOpenSleepMode(context, false);
		reportTestResult();
	}
	
	/**
	 * 友盟统计
	 */
	private void reportTestResult()
	{
		HashMap<String, String> map = new HashMap<String, String>();
    	// The event id and the map key share the same name, with the value 3 sent as a string.
    	map.put("MNT_TEST", String.valueOf(3));
    	MobclickAgent.onEvent(context, "MNT_TEST", map);
	}
	
	/** 检测超时计时类 */
	private class StepCountdown extends CountDownTimer
	{
		public StepCountdown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
		}

		@Override
		public void onFinish()
		{
			messageHandler.sendEmptyMessage(2);
		}

	}
}
