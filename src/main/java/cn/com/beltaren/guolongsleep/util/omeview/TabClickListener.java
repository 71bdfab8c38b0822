package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;

/**
 * A tab of SimpleViewPagerIndicator: tells the screen's handler which tab was chosen (what
 * BUILD_STAMP, obj = index), then moves this indicator and its linked one to the tab.
 */
class TabClickListener implements View.OnClickListener {

	final SimpleViewPagerIndicator indicator;
	final int index;

	TabClickListener(SimpleViewPagerIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// With no handler the tab still moves; only the message is skipped.
		if (indicator.handler != null) {
			indicator.handler.obtainMessage(SimpleViewPagerIndicator.BUILD_STAMP, index).sendToTarget();
		}
		// Offset 0 puts the indicator exactly on the tab at index.
		indicator.onPageScrolled(index, 0);
		if (indicator.linkedIndicator != null) {
			indicator.linkedIndicator.onPageScrolled(index, 0);
		}
	}
}
