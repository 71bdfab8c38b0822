/*
 * After a sync reports message 2025, advances the activity to its next page and loads it; other
 * messages are ignored.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

class LoadMoreHandler extends Handler{
	final ListListener listener;
	
	LoadMoreHandler(ListListener sourceListener){
		listener=sourceListener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2025) {
			listener.activity.pageNo++;
			listener.activity.loadData(listener.activity.pageNo, listener.activity.pageSize);
		}
	}
}
