package cn.com.beltaren.guolongsleep.main.util.sms;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;

/**
 * A "get the code" button that counts down after a tap: disabled, showing the seconds left
 * (CountdownTask ticks each second, CountdownHandler redraws), then back to its own text.
 */
public class TimeButton extends Button {

	long remainingTime;
	String countdownText = "s";
	String originalText;
	final Handler countdownHandler = new CountdownHandler(this);
	private Timer timer;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A tap always starts a fresh 60 s countdown, ticking each second from now; the text read here
	 * is put back at the end.
	 */
	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		originalText = getText().toString();
		remainingTime = 60 * 1000;
		setEnabled(false);
		// Cancels a countdown still running, so two timers never tick the same button.
		clearTimer();
		timer = new Timer();
		timer.schedule(new CountdownTask(this), 0, 1000);
		return handled;
	}

	void clearTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
