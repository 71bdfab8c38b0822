/*
 * Reports each text change in the remark editor to the fragment's handler as message 5. The new
 * length goes in obj as a boxed Integer, and the before and after callbacks do nothing.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class RemarkEditTextWatcher implements TextWatcher {

	private final RemarkEditFragment remarkEditFragment;

	RemarkEditTextWatcher(RemarkEditFragment remarkEditFragment) {
		this.remarkEditFragment = remarkEditFragment;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
		int length = s.length();
		Message message = Message.obtain();
		message.what = 5;
		message.obj = length;
		remarkEditFragment.handler.sendMessage(message);
	}

}
