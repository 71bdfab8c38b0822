/*
 * When the picker asks for the touch stream, logs the timer fragment's scroll view and stops it
 * from intercepting touches, so picker drags do not scroll the page.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.omeview.PickerView2;

class TimerScrollListener implements PickerView2.OnDisallowTouchListener {

	private final TimerFragment timerFragment;

	TimerScrollListener(TimerFragment timerFragment) {
		this.timerFragment = timerFragment;
	}

	@Override
	public void onDisallowTouch() {
		Log.e("TimerFragment", "scroll 2"+timerFragment.scrollView);
		timerFragment.scrollView.requestDisallowInterceptTouchEvent(true);
	}

}
