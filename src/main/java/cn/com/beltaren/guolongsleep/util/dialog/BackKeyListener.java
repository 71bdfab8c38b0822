/*
 * Blocks the Back key so the progress dialog stays on screen. Every other key is passed on to
 * normal handling.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final MyProgressBarDialog dialog;

	BackKeyListener(MyProgressBarDialog d) {
		dialog = d;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;

	}
}
