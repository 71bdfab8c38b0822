/*
 * Runs as the delayed task that the remark edit handler posts. It focuses the fragment's edit
 * text, then asks the input method manager to show the soft keyboard for it.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

	private final RemarkEditHandler handler;

	ShowKeyboardTask(RemarkEditHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.remarkEditFragment.editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) handler.remarkEditFragment.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(handler.remarkEditFragment.editText,0);
	}

}
