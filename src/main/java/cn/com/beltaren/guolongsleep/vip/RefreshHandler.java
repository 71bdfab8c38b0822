/*
 * After a sync reports message 2025, resets the activity to page one and reloads, so ListHandler
 * replaces both lists.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	final ListListener listener;
	RefreshHandler(ListListener sourListener){
		listener=sourListener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 2025){
			listener.activity.pageNo = 1;
			listener.activity.loadData(listener.activity.pageNo, listener.activity.pageSize);
		}
	}

}
