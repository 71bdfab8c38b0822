/*
 * Group click handler that returns true for every group, which consumes the tap so
 * ExpandableListView never expands or collapses a group on its own.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;
import android.widget.ExpandableListView;

class MyMissionGroupClickBlocker
  implements ExpandableListView.OnGroupClickListener
{
	final MyMissionActivity activity;
	
	MyMissionGroupClickBlocker(MyMissionActivity activity)
	{
		this.activity = activity;
	}
	
  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    return true;
  }
}
