/*
 * Keeps a list-based WheelPicker in step with its wheel: on each change it shows the picked
 * string, stores it and its index, and retitles the dialog.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class WheelSelectListener implements OnWheelChangedListener {
	WheelSelectListener(WheelPicker wheelPicker) {
		super();
		this.picker = wheelPicker;
	}

	@Override
	public void onChanged(WheelView wheelview) {
		int index = wheelview.getCurrentItem();
		picker.displayView.setText(picker.items.get(index));
		picker.selectedData = (String) picker.items.get(index);
		picker.saveSelection(index);
		picker.dialog.setTitleText(picker.selectedData);
		if (picker.hintView != null) {
			// 0 is View.VISIBLE.
			picker.hintView.setVisibility(0);
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheelview) {
	}

	final WheelPicker picker;
}
