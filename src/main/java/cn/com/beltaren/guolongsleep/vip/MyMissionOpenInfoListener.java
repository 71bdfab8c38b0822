/*
 * Click handler that opens MyNewMissionInfoActivity with a right-to-left slide; the mission screen
 * stays open underneath.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class MyMissionOpenInfoListener
    implements View.OnClickListener
{

	final MyMissionActivity activity;
	
	MyMissionOpenInfoListener(MyMissionActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.context, MyNewMissionInfoActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity for the slide to apply to this
        // launch.
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

}
