/*
 * Launch screen that decodes the saved ad picture from the file path in preferences, asks for
 * permissions and requests the launch ad with WebServiceUtil, which replies through a
 * LoadingHandler. A three-second CountDownTimer updates the skip label and the progress field, and
 * posts handler messages as it goes. The leaving flag is shared by jumpToMain and openAdScreen:
 * whichever runs first sets it, so only one next screen is ever started. onDestroy cancels the
 * timer and drops queued messages, so nothing reaches a finished activity.
 */
package cn.com.beltaren.guolongsleep;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

/**
 * 启动页: shows the saved ad with a progress bar and a skip countdown, asks the server for the ad
 * and music list, then goes on to the main screen.
 */
public class NewLoadingADActivity extends BaseActivity {
	/** Ad slot of the launch screen, as stored by AppPreferences.setAdOpenType(context, 1, ...). */
	private static final String AD_ID = "1";
	/**
	 * Total countdown length; ticks come every 1000 ms, so the label steps 3, 2, 1.
	 */
	private static final long COUNTDOWN_MILLIS = 3000;

	Handler handler;
	ProgressBar progressBar;
	int progress;
	private TextView skipText;
	private TextView errorText;
	private CountDownTimer countdown;
	/**
	 * Set by the first exit path and never cleared, so a later skip, timer finish or ad tap
	 * returns at once.
	 */
	private boolean leaving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading_ad);
		// Created before the server request and the timer, because both post to it.
		handler = new LoadingHandler(this);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		skipText = (TextView) findViewById(R.id.loading_skip);
		errorText = (TextView) findViewById(R.id.loading_error);
		skipText.setOnClickListener(new SkipClickListener(this));
		String adFile = AppPreferences.getHoriPicFile(context);
		// A missing ad file leaves the layout's own image in place.
		if (adFile != null) {
			((ImageView) findViewById(R.id.loading_ad_image)).setImageBitmap(BitmapFactory.decodeFile(adFile));
		}
		requestPermissions(permissions);
		WebServiceUtil.requestByString(context, AD_ID, handler);
		// Started last, after the handler exists, because its first tick posts to it.
		countdown = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up to whole seconds: 2400 ms left gives (2400 + 999) / 1000 = 3.
				skipText.setText(getString(R.string.loading_skip, (millisUntilFinished + 999) / 1000));
				// Multiplying before dividing keeps the long maths exact: 2400 ms left gives 100 *
				// 600 / 3000 = 20, while dividing first would give 0.
				progress = (int) (100 * (COUNTDOWN_MILLIS - millisUntilFinished) / COUNTDOWN_MILLIS);
				// Message 998 is sent after each change to progress.
				handler.sendEmptyMessage(998);
			}

			@Override
			public void onFinish() {
				progress = 100;
				handler.sendEmptyMessage(998);
				// Progress is pinned at 100 and 998 goes out first, then 999 follows for the end
				// of the countdown.
				handler.sendEmptyMessage(999);
			}
		}.start();
	}

	void stopCountdown() {
		countdown.cancel();
	}

	void openNextScreen() {
		jumpToMain();
	}

	void openAdScreen() {
		if (leaving) {
			return;
		}
		leaving = true;
		Intent ad = new Intent(context, ComWebActivity.class);
		ad.putExtra("URL", AppPreferences.getHoriAdUrl(context));
		// The main screen is put beneath the ad page, so leaving the ad page lands on the main
		// screen.
		startActivities(new Intent[] { new Intent(context, NewMainActivity.class), ad });
		finish();
	}

	void jumpToMain() {
		if (leaving) {
			return;
		}
		leaving = true;
		// Cancelled here so a tick or finish already scheduled does not post again after a skip.
		stopCountdown();
		startActivity(new Intent(context, NewMainActivity.class));
		finish();
	}

	void showLoadError() {
		errorText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		stopCountdown();
		// Null removes every pending message and callback of this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
