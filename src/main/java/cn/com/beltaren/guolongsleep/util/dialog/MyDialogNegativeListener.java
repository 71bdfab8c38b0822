/*
 * Passes a negative-button tap to the builder's current negativeListener with BUTTON_NEGATIVE and
 * the built dialog. Dismissing is left to that listener.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class MyDialogNegativeListener implements View.OnClickListener {

	final MyDialog.Builder builder;
	final MyDialog dialog;

	MyDialogNegativeListener(MyDialog.Builder b, MyDialog d) {
		builder = b;
		dialog = d;
	}

	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}

}
