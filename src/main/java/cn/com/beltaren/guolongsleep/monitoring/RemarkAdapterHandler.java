/*
 * Installs the remark list adapter once the remark items have been loaded. On message 1010 it
 * builds a RemarkAdapter from the static SleepRemarkActivity.remarkItems and sets it on the
 * activity's list. An empty array leaves the list unchanged, and other message codes are ignored.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

class RemarkAdapterHandler extends Handler {
	final SleepRemarkActivity activity;
	RemarkAdapterHandler(SleepRemarkActivity activity)
	{
		this.activity = activity;
	}
	
	@Override  
    public void handleMessage(Message msg) {   
            switch (msg.what)   
            {   
                case 1010:
                	if(SleepRemarkActivity.remarkItems.length > 0)
        			{
        				activity.remarkAdapter = activity.new RemarkAdapter(activity.context, SleepRemarkActivity.remarkItems);
        				activity.remarkListView.setAdapter(activity.remarkAdapter);
        			}
            	
                    break;   
                     
            }   
    }   
}
