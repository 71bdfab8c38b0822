/*
 * Handles taps on the remark list, but only in adapter mode 2. Tapping any row except the last
 * toggles that remark in the saved set and flips its flag in the parallel checked list. Tapping
 * the last row, where mode 2 keeps the add-remark label, sends message 2 to the callback.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

class RemarkItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final RemarkFragment remarkFragment;

	RemarkItemClickListener(RemarkFragment remarkFragment) {
		this.remarkFragment = remarkFragment;
	}


	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (remarkFragment.adapter.mode == 2)
			if (position != remarkFragment.remarks.size() - 1) {
				boolean add = false;
				String remark = remarkFragment.remarks.get(position);
				// The scan sets add when the remark is already saved, so a saved remark is removed
				// and an unsaved one is added.
				for (Iterator iterator1 = remarkFragment.savedRemarks.iterator(); iterator1.hasNext(); ) {
					String s = (String) iterator1.next();
					if (s.equals(remark))
						add = true;
				}

				if (add)
					remarkFragment.savedRemarks.remove(remark);
				else
					remarkFragment.savedRemarks.add(remark);
				// The checked flag is flipped by index, so checked must stay the same length as
				// remarks.
				if ((remarkFragment.checked.get(position)).booleanValue()) {
					remarkFragment.checked.set(position, false);
				} else {
					remarkFragment.checked.set(position, true);
				}
				remarkFragment.adapter.notifyDataSetChanged();
			} else {
				remarkFragment.callback.sendEmptyMessage(2);
			}
	}

}
