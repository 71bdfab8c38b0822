/*
 * Forwards a click to the builder's positiveListener along with the dialog and the code -1; the
 * negative counterpart sends -2.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;

class PositiveButtonListener implements android.view.View.OnClickListener {

	final MyDialog.Builder builder;
	final MyDialog dialog;

	PositiveButtonListener(MyDialog.Builder builder, MyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, -1);
	}
}
