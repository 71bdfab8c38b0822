/*
 * Close button handler that sets the activity's animType to 2 and finishes the mission screen.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class MyMissionCloseListener
    implements View.OnClickListener
{
	final MyMissionActivity activity;
	
	MyMissionCloseListener(MyMissionActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v)
    {
        activity.animType = 2;
        activity.finish();
    }
}
