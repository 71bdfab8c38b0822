/*
 * Starts editing one remark row by sending message 7 to the fragment's callback, with the row
 * position in arg1 and the row's current text in obj.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Message;
import android.view.View;

class RemarkEditClickListener implements android.view.View.OnClickListener {

	private final int position;

	private final RemarkFragment.RemarkAdapter adapter;

	RemarkEditClickListener(RemarkFragment.RemarkAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Message message = Message.obtain();
		message.what = 7;
		message.arg1 = position;
		message.obj = adapter.remarkFragment.remarks.get(position);
		adapter.remarkFragment.callback.sendMessage(message);
	}

}
