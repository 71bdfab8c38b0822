/*
 * Keeps the chat send button both selected and enabled only while the comment field holds text,
 * and re-checks after every edit.
 */
package cn.com.beltaren.guolongsleep.message;

import android.text.Editable;
import android.text.TextWatcher;

class SendButtonTextWatcher implements TextWatcher {
	
	final PrivateLetterActivity activity;
	
	SendButtonTextWatcher(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The whole field is checked, not just the change. Whitespace counts as text here, so a
		// field of spaces still enables the button.
		if (activity.commentEdit.getText().toString().length() > 0) {
			activity.sendButton.setSelected(true);
			activity.sendButton.setEnabled(true);
		} else {
			activity.sendButton.setSelected(false);
			activity.sendButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
