/*
 * Self-scheduling clock tick. It writes the current time into the view using the view's format,
 * then posts the view's tickRunnable for the start of the next second. A detached view stops the
 * chain.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTimeTicker implements Runnable {
	final ClockTime view;
	
	ClockTimeTicker(ClockTime view){
		this.view = view;
	}

	@Override
	public void run() {
		if (view.detached)
			return;

		view.mCalendar.setTimeInMillis(System.currentTimeMillis());
		
		view.setText(DateFormat.format(view.mFormat, view.mCalendar));
		view.invalidate();

		// Schedule the next tick at the start of the next second
		long now = SystemClock.uptimeMillis();
		// Rounds up to the next multiple of 1000 ms of uptime: at 12340 it adds 660 to reach
		// 13000, while at exactly 13000 it waits a full second to 14000.
		long next = now + (1000 - now % 1000);

		view.handler.postAtTime(view.tickRunnable, next);
	}
	
	
}
