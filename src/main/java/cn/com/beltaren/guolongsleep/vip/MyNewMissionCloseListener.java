/*
 * Close button handler that sets animType to 2 on the mission info screen and then finishes it.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

class MyNewMissionCloseListener
    implements View.OnClickListener
{

	final MyNewMissionInfoActivity activity;
	
	MyNewMissionCloseListener(MyNewMissionInfoActivity activity)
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
