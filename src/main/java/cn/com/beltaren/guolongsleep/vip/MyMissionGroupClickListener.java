/*
 * Consumes every group click by returning true, so tapping a group header never toggles it; it
 * behaves the same as MyMissionGroupClickBlocker.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;
import android.widget.ExpandableListView;

class MyMissionGroupClickListener
    implements ExpandableListView.OnGroupClickListener
{
	final MyMissionActivity activity;
	
	MyMissionGroupClickListener(MyMissionActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        return true;
    }
}
