/*
 * Passes a positive-button tap to the builder's current positiveListener with BUTTON_POSITIVE and
 * the built dialog. Dismissing is left to that listener.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.View;

class MyDialogPositiveListener implements View.OnClickListener {

	final MyDialog.Builder builder;
	final MyDialog dialog;

	MyDialogPositiveListener(MyDialog.Builder b, MyDialog d) {
		builder = b;
		dialog = d;
	}

	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}

}
