/*
 * Switches the remark list between adapter modes 1 and 2. Message 1 drops the trailing entry and
 * sets mode 1. Message 2 makes sure the last entry is the add-remark label and sets mode 2.
 * Message 3 reloads the remarks from storage before setting mode 2.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;

class RemarkHandler extends Handler {

	private final RemarkFragment remarkFragment;

	RemarkHandler(RemarkFragment remarkFragment) {
		this.remarkFragment = remarkFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The trailing entry is removed only when the adapter is not already in mode 1, so
				// a repeated message 1 does not remove a real remark.
				if (remarkFragment.adapter.mode != 1) {
					remarkFragment.remarks.remove(remarkFragment.remarks.size() - 1);
					Log.v("RemarkFragment", "arrayList::" + remarkFragment.remarks.size());
					remarkFragment.adapter.setMode(1);
				}
				remarkFragment.adapter.notifyDataSetChanged();
				break;

			case 2:
				// The label is appended only once: a non-empty list gets it only if its last entry
				// is not already the label, and an empty list always gets it.
				if (remarkFragment.remarks.size() > 0 && !remarkFragment.remarks.get(remarkFragment.remarks.size() - 1).equals(remarkFragment.getString(R.string.monitor_remark_fragment_addremark))) {
					remarkFragment.remarks.add(remarkFragment.getString(R.string.monitor_remark_fragment_addremark));
				} else if (remarkFragment.remarks.size() == 0) {
					remarkFragment.remarks.add(remarkFragment.getString(R.string.monitor_remark_fragment_addremark));
				}

				remarkFragment.adapter.setMode(2);
				remarkFragment.adapter.notifyDataSetChanged();
				break;

			case 3:
				remarkFragment.loadRemarks();

				remarkFragment.adapter.notifyDataSetChanged();
				// Here the redraw comes before the mode change, unlike the other two cases.
				remarkFragment.adapter.setMode(2);
				break;

		}
	}

}
