package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.DialogInterface;

/**
 * The wheel dialog's confirm button: the choice is already shown and saved by the wheel listener,
 * so it only closes the dialog.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final WheelPicker picker;

	ConfirmClickListener(WheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored, so any button wired to this listener only closes the dialog.
		dialog.dismiss();
	}
}
