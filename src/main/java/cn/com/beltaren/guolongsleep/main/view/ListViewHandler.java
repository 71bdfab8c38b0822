/*
 * Routes MyListView messages. 4097 ends a refresh and sets the refresh state from arg1, 4098 sets
 * the load state from arg1, and other codes are ignored.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.os.Handler;
import android.os.Message;

/**
 * MyListView 消息处理
 */
class ListViewHandler extends Handler {
	final MyListView listView;
	ListViewHandler(MyListView listView){
		this.listView=listView;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			listView.onRefreshComplete();
			listView.setRefreshState(msg.arg1);
			break;
		case 4098:
			listView.setLoadState(msg.arg1);
			break;
		}
	}
}
