/*
 * Popup dismiss listener that sets its target view to GONE when the popup closes;
 * WheelPicker.setDismissTarget installs it.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;
import android.widget.PopupWindow;

/**
 * OnDismissListener that hides the given view when dismissed.
 **/
class HideOnDismissListener implements PopupWindow.OnDismissListener {
	HideOnDismissListener(WheelPicker wheelpicker, View view) {
		super();
		this.picker = wheelpicker;
		this.hideTarget = view;
	}

	@Override
	public void onDismiss() {
		hideTarget.setVisibility(View.GONE);
	}

	final View hideTarget;
	final WheelPicker picker;
}
