/*
 * Child row click handler for the mission list that shows the group and child positions in a
 * toast.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class MyMissionChildClickListener
    implements ExpandableListView.OnChildClickListener
{
	final MyMissionActivity activity;
	
	MyMissionChildClickListener(MyMissionActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // A duration of 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(activity.context, "click group::" + groupPosition + "  childPosition" + childPosition,
            1).show();
        // Returning true marks the child click as handled.
        return true;
    }
}
