/*
 * Child-click handler for the sleep mode list: it selects the child by position in mode 1, or by
 * the childId in the row's SleepModeItemTag in mode 2. Then it marks the clicked cell checked in
 * the adapter and redraws.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.view.View;
import android.widget.ExpandableListView;

class SleepModeChildClickListener implements ExpandableListView.OnChildClickListener {
    final SleepModeActivity activity;

    SleepModeChildClickListener(SleepModeActivity ai) {
        activity = ai;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        switch(activity.mode) {
            case 1:
                activity.selectSleepModeChild(childPosition);
                break;
            case 2:
                // Mode 2 uses the tag's childId rather than childPosition, so the row view must
                // carry a SleepModeItemTag.
                SleepModeActivity.SleepModeItemTag tag = (SleepModeActivity.SleepModeItemTag)v.getTag();
                activity.updateChildSelection(groupPosition, tag.childId);
                activity.refreshSelection();
                activity.notifyChildSelected(tag.childId);
                break;
        }
        activity.adapter.setChecked(groupPosition, childPosition);
        activity.adapter.notifyDataSetChanged();
        // Returning false tells ExpandableListView the click was not consumed.
        return false;
    }
}
