/*
 * Handler for GridAdapter that redraws the grid on each message whose what is 1 and ignores other
 * codes.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	
	GridAdapter adapter;
	
	RefreshHandler(GridAdapter parent){
		adapter = parent;
	}
	
	public void handleMessage(Message msg) { 
		if (msg.what == 1) { 
			adapter.notifyDataSetChanged();
		} 
		super.handleMessage(msg); 
	}
}
