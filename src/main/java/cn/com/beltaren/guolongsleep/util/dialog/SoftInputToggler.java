/*
 * Run after a delay by MyDialog.Builder. When showKeyboard is true it toggles the soft keyboard's
 * current state. When false it hides the keyboard using the view's window token.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputToggler implements Runnable {
	final View view;
	final boolean showKeyboard;
	final MyDialog.Builder builder;

	SoftInputToggler(MyDialog.Builder b, View v, boolean s) {
		this.builder = b;
		this.view = v;
		this.showKeyboard = s;
	}

	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (showKeyboard)
			inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		else
			inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
