/*
 * Stores the picked hour text on the clock fragment, then asks the fragment to send the combined
 * time right away.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import cn.com.beltaren.guolongsleep.util.omeview.PickerView;

class ClockStartPickListener implements PickerView.OnSelectListener {

	private final ClockFragment clockFragment;

	ClockStartPickListener(ClockFragment clockFragment) {
		this.clockFragment = clockFragment;
	}

	@Override
	public void onSelect(String s) {
		clockFragment.hourText = s;
		clockFragment.sendTime();
	}

}
