/*
 * When the picker asks for the touch stream, stops the clock fragment's scroll view from
 * intercepting touches, so picker drags do not scroll the page.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import cn.com.beltaren.guolongsleep.util.omeview.PickerView;

class ClockPickScrollListener implements PickerView.OnDisallowTouchListener {

	private final ClockFragment clockFragment;

	ClockPickScrollListener(ClockFragment clockFragment) {
		this.clockFragment = clockFragment;
	}

	@Override
	public void onDisallowTouch() {
		clockFragment.scrollView.requestDisallowInterceptTouchEvent(true);
	}

}
