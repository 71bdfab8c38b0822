/*
 * On a neutral-button tap, swaps the button's label and then passes the tap to the builder's
 * listener as BUTTON_NEUTRAL.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import cn.com.beltaren.guolongsleep.R;

class CustomDialogNeutralListener implements View.OnClickListener {

	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	CustomDialogNeutralListener(CustomDialog.Builder b, CustomDialog d) {
		builder = b;
		dialog = d;
	}

	public void onClick(View v) {
		// Labels alternate on each tap between a fixed label and neutralText. The button is looked
		// up in the static Builder.view, which is the layout of the latest create().
		if (builder.neutralToggled) {
			((Button) CustomDialog.Builder.view.findViewById(R.id.neutralButton)).setText("\u0363\u05b9");
			builder.neutralToggled = false;
		} else {
			((Button) CustomDialog.Builder.view.findViewById(R.id.neutralButton)).setText(builder.neutralText);
			builder.neutralToggled = true;
		}

		builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	}

}
