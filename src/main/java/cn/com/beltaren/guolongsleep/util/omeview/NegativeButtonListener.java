/*
 * Forwards a click on the negative button to the builder's negativeListener with the dialog and
 * the code -2, set apart from the positive button's -1.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;

class NegativeButtonListener implements android.view.View.OnClickListener {

	final MyDialog.Builder builder;
	final MyDialog dialog;

	NegativeButtonListener(MyDialog.Builder builder, MyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, -2);
	}
}
