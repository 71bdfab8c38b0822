/*
 * Maps the picked option text to a message for the timer fragment's handler. The first, second and
 * third options send 3, 4 and 5, and any text that matches none of them also sends 4.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import cn.com.beltaren.guolongsleep.util.omeview.PickerView2;

class TimerPickListener implements PickerView2.OnSelectListener {


	private final TimerFragment timerFragment;

	TimerPickListener(TimerFragment timerFragment) {
		this.timerFragment = timerFragment;
	}

	@Override
	public void onSelect(String paramString) {
		int type;
		if (paramString.equals(timerFragment.optionOne))
			type = 3;
		else if (paramString.equals(timerFragment.optionTwo))
			type = 4;
		else if (paramString.equals(timerFragment.optionThree))
			type = 5;
		else
			type = 4;
		timerFragment.handler.sendEmptyMessage(type);
	}

}
