/*
 * Deletes one remark row and saves the shortened remark list to preferences. When no remarks
 * remain, it switches mode and sends message 1 to the fragment's callback; otherwise it only
 * redraws the list.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class RemarkDeleteClickListener implements android.view.View.OnClickListener {
	private final int position;
	private final RemarkFragment.RemarkAdapter adapter;

	RemarkDeleteClickListener(RemarkFragment.RemarkAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		// The text is read first because savedRemarks is cleared by value, and the index removals
		// below shift the list.
		String remark = adapter.remarkFragment.remarks.get(position);
		adapter.remarkFragment.savedRemarks.remove(remark);
		// checked and remarks are parallel lists, so both lose the same index to stay aligned.
		adapter.remarkFragment.checked.remove(position);
		adapter.remarkFragment.remarks.remove(position);
		AppPreferences.setSleepRemarks(adapter.remarkFragment.getActivity(), adapter.remarkFragment.remarks);
		if (adapter.remarkFragment.remarks.size() == 0) {
			adapter.remarkFragment.switchMode();
			adapter.remarkFragment.callback.sendEmptyMessage(1);
		} else {
			adapter.remarkFragment.adapter.notifyDataSetChanged();
		}
	}

}
