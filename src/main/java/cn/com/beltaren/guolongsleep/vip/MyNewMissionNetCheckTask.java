/*
 * Background check of the explanation page. It gets the page's HTTP status from the activity and
 * posts one message to the activity's handler, with what set to 404 only when the status is 404.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Message;
import android.util.Log;

class MyNewMissionNetCheckTask
    implements Runnable
{

	final MyNewMissionInfoActivity activity;
	
	MyNewMissionNetCheckTask(MyNewMissionInfoActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void run()
    {
        // what stays 0 for any status other than 404.
        Message msg = new Message();
        int test = MyNewMissionInfoActivity.requestStatusCode(activity,
                                             "http://cmds.service.example/shop/Explain.htm");
        if (test==404){
            Log.v("test","404错误：：");
            msg.what =404;
        }
        // If the activity's handler is null, the result is dropped.
        if(activity.messageHandler!=null){
            activity.messageHandler.sendMessage(msg);
        }
    }

}
