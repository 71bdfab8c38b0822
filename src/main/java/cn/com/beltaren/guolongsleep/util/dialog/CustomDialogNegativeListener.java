/*
 * Passes a negative-button tap to the builder's negativeListener as BUTTON_NEGATIVE on the built
 * dialog. It never dismisses the dialog itself.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogNegativeListener implements View.OnClickListener {

	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	CustomDialogNegativeListener(CustomDialog.Builder b, CustomDialog d) {
		builder = b;
		dialog = d;
	}

	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
