/*
 * Handles the remark editor's messages on the thread that created it. Message 2 saves the trimmed
 * text as a new remark and message 4 replaces the remark at editPosition. Each save then signals
 * the fragment's own handler, with 6 after adding and 8 after replacing. Message 3 hides the soft
 * keyboard and message 1 shows it after a delay.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class RemarkEditHandler extends Handler {

	final RemarkEditFragment remarkEditFragment;

	RemarkEditHandler(RemarkEditFragment remarkEditFragment) {
		this.remarkEditFragment = remarkEditFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2: {
				String text = remarkEditFragment.editText.getText().toString().trim();
				AppPreferences.addSleepRemark(remarkEditFragment.getActivity(),text);
				remarkEditFragment.handler.sendEmptyMessage(6);
				break;
			}

			case 4: {
				String text = remarkEditFragment.editText.getText().toString().trim();
				AppPreferences.setSleepRemark(remarkEditFragment.getActivity(),text,remarkEditFragment.editPosition);
				remarkEditFragment.handler.sendEmptyMessage(8);
				break;
			}

			case 3:
				// The keyboard is hidden using the edit text's window token.
				InputMethodManager imm = (InputMethodManager) remarkEditFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(remarkEditFragment.editText.getWindowToken(), 0);
				break;

			case 1:
				// ShowKeyboardTask runs 600 ms later on this handler and focuses the edit text
				// before it shows the keyboard.
				postDelayed(new ShowKeyboardTask(this), 600L);
				break;
		}
	}

}
