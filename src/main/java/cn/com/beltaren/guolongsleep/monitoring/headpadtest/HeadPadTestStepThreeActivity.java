/*
 * Runs the live head pad test: it starts SnoreTester and a 60-second timeout, then advances three
 * pulsing circle views as stage messages arrive through HeadPadTestStepThreeHandler. That handler
 * is registered both with the tester and with config's shared handler slot, and the timer posts
 * message 2 to it when time runs out. Reaching stage 3 stops the tester and shows success, saving
 * preferences and reporting an analytics event. A timeout stops the tester and offers a retry. The
 * button's label carries the outcome, and HeadPadTestStepThreeButtonListener reads it to choose
 * between going home and restarting.
 */
package cn.com.beltaren.guolongsleep.monitoring.headpadtest;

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

/**
 * 监测仪测试引导页3
 */
public class HeadPadTestStepThreeActivity extends BaseActivity {
	/**
	 * 定时器
	 */
	private HeadPadTestStepThreeTimer timer;

	/**
	 * 显示测试失败
	 */
	final void showTestFailure() {
		// Only sign1 is stopped here: the timer that sends the failure message is cancelled at
		// stage 1, so a timeout from it arrives while the first circle is still pulsing.
		sign1View.stopPulse();
		sign1View.setOffColor();

		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);

		titleText.setText(R.string.headpadtest_stepthree_error_title);
		contentText1.setText(R.string.headpadtest_stepthree_error_content1);
		contentText2.setText(R.string.headpadtest_stepthree_error_content2);
		// Setting the label to btn_retry is what makes the button listener call restartTest on the
		// next click.
		button.setText(R.string.btn_retry);

		titleText.setVisibility(View.VISIBLE);
		contentText1.setVisibility(View.VISIBLE);
		contentText2.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);

		// 停止检测并释放资源
		snoreMonitor.stopRecording();
		snoreMonitor.release();
	}

	/**
	 * 重新开始测试
	 */
	final void restartTest() {
		// 动画设置
		sign1View.startPulse();
		// Returns the circles to their starting look, with the first pulsing and the other two
		// off, as initData sets them.
		sign2View.setOffColor();
		sign3View.setOffColor();

		// Fetches the tester again and starts it with a fresh 60-second timeout, since
		// showTestFailure stopped and released the previous run.
		initVariables();

		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the button's space in the layout while the test runs.
		// contentText2 stays hidden because only the failure screen fills it.
		button.setVisibility(View.INVISIBLE);

		titleText.setText(R.string.headpadtest_stepthree_title);
		contentText1.setText(R.string.headpadtest_stepthree_content);
		titleText.setVisibility(View.VISIBLE);
		contentText1.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示测试成功
	 */
	private void showSuccess() {
		titleText.setVisibility(View.GONE);
		contentText1.setVisibility(View.GONE);
		contentText2.setVisibility(View.GONE);

		successText.setVisibility(View.VISIBLE);
		successImage.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
		// This label makes the next click take the btn_grade branch of the button listener,
		// returning to NewMainActivity.
		button.setText(R.string.btn_grade);

		// 保存监测仪模式及测试完成标识
		AppPreferences.setSleepMonitorType(context, 2);
		AppPreferences.setHeadPadTestFinish(context, true);
		AppPreferences.setFirstOpenSleepMode(context, false);
		reportGrade();
	}

	private void reportGrade() {
		HashMap<String, String> map = new HashMap<>();
		// The event id and its single attribute key are both MNT_TEST, and the value 2 is written
		// as a string because the Umeng map takes String values.
		map.put("MNT_TEST", String.valueOf(2));
		MobclickAgent.onEvent(context, "MNT_TEST", map);
	}

	/**
	 * 启动鼾声检测和超时定时器
	 */
	@Override
	protected void initVariables() {
		// This method starts the tester and the timer. restartTest calls it again on retry, so
		// each call makes a new timer; it does not reset the old one.
		super.initVariables();
		snoreMonitor = SnoreTester.getInstance(context);
		snoreMonitor.setHandler(messageHandler);
		snoreMonitor.start();
		// Both the duration and the tick interval are 60,000 ms, so onTick does nothing useful and
		// onFinish fires once, 60 s after start(), posting message 2.
		timer = new HeadPadTestStepThreeTimer(60 * 1000, 60 * 1000);
		timer.start();
	}

	/**
	 * 结束时停止检测和定时器
	 */
	@Override
	public void finish() {
		super.finish();
		// Clears the slot that initHandler filled, so messages sent through config stop reaching
		// this closing activity.
		config.setShareHandler(null);
		// The null checks cover a tester that was never fetched and a timer that stage 1 or an
		// earlier finish() already cancelled and set to null.
		if (snoreMonitor != null) {
			snoreMonitor.stopRecording();
			snoreMonitor.release();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// 关闭动画
		sign1View.stopPulse();
		sign2View.stopPulse();
		sign3View.stopPulse();
	}

	/**
	 * 创建消息处理器并注册
	 */
	@Override
	protected void initHandler() {
		super.initHandler();
		// The handler is created here and shared twice: with config on the next line, and with the
		// tester in initVariables.
		messageHandler = new HeadPadTestStepThreeHandler(this);
		config.setShareHandler(messageHandler);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();

		// 自定义标题
		TitleBarHelper.initTitleBar(this);
		TitleBarHelper.setTitle(this, "");
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new HeadPadTestStepThreeBackListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleText = (TextView) findViewById(R.id.headpadtest_stepthree_text_title);
		contentText1 = (TextView) findViewById(R.id.headpadtest_stepthree_text_content1);
		contentText2 = (TextView) findViewById(R.id.headpadtest_stepthree_text_content2);

		successText = (TextView) findViewById(R.id.headpadtest_stepthree_text_success);
		successImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image_success);

		sign1View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign1);
		sign2View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign2);
		sign3View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign3);

		button = (Button) findViewById(R.id.headpadtest_stepthree_button);

		imageView = (ImageView) findViewById(R.id.headpadtest_stepthree_image);
	}

	@Override
	protected void initData() {
		super.initData();
		titleText.setText(R.string.headpadtest_stepthree_title);
		contentText1.setText(R.string.headpadtest_stepthree_content);

		imageView.setImageResource(R.drawable.test_haedrest);
		button.setOnClickListener(new HeadPadTestStepThreeButtonListener(this));

		// Circle 1 pulses while the test waits for stage 1, and circles 2 and 3 start off.
		sign1View.startPulse();
		sign2View.setOffColor();
		sign3View.setOffColor();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_headpadtest_stepthree);

		// initHandler must run before initVariables, because initVariables passes
		// messageHandler to the tester. Reversing the two would pass null.
		initHandler();
		// initVariables starts snore detection and the 60-second timer before the views are
		// bound. A stage message that arrived before initViews would meet null views.
		initVariables();
		initStatusBar();
		initViews();
		initData();
	}

	/**
	 * 动画处理
	 *
	 * @param stage 当前阶段
	 */
	final void handleStage(int stage) {
		// arg1 is compared against the three stage constants, and any other value changes nothing.
		// Example: arg1 = 1 moves the pulse from circle 1 to circle 2 and cancels the timer, so
		// after stage 1 the test can no longer fail on time.
		if (stage == stageOne) {
			sign1View.stopPulse();
			sign2View.startPulse();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} else if (stage == stageTwo) {
			sign2View.stopPulse();
			sign3View.startPulse();
		} else if (stage == stageThree) {
			sign3View.stopPulse();
			// 停止检测并释放资源
			snoreMonitor.stopRecording();
			snoreMonitor.release();
			showSuccess();
		}
	}

	/**
	 * 第一阶段
	 */
	private final int stageOne = 1;
	/**
	 * 第二阶段
	 */
	private final int stageTwo = 2;
	/**
	 * 第三阶段
	 */
	private final int stageThree = 3;
	/**
	 * 按键
	 */
	Button button;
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
	 * 展示成功文字
	 */
	private TextView successText;
	/**
	 * 展示成功图片
	 */
	private ImageView successImage;
	/**
	 * 圆点动画
	 */
	private CircleTestView sign1View;
	/**
	 * 圆点动画
	 */
	private CircleTestView sign2View;
	/**
	 * 圆点动画
	 */
	private CircleTestView sign3View;
	/**
	 * 展示图片
	 */
	private ImageView imageView;
	/**
	 * 鼾声检测
	 */
	private SnoreTester snoreMonitor;

	/**
	 * 定时器。<br>
	 * 超过60秒后发送超时消息
	 */
	private class HeadPadTestStepThreeTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)}
		 *            callbacks.
		 */
		public HeadPadTestStepThreeTimer(long millisInFuture,
										 long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// Message 2 makes HeadPadTestStepThreeHandler call showTestFailure.
			messageHandler.sendEmptyMessage(2);
		}
	}
}
