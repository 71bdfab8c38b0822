/*
 * Passes a positive-button tap to the builder's positiveListener as BUTTON_POSITIVE on the built
 * dialog. It never dismisses the dialog itself.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogPositiveListener implements View.OnClickListener {

	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	CustomDialogPositiveListener(CustomDialog.Builder b, CustomDialog d) {
		builder = b;
		dialog = d;
	}

	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
