package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the share sheet's background (outside its buttons) closes the sheet.
 */
class TouchDismissListener implements View.OnTouchListener {

	final SharePopup popup;

	TouchDismissListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		// Returning true consumes the touch after the sheet closes.
		return true;
	}
}
