/*
 * Applies thread changes to a PostListAdapter on the Looper it is built with: each message's obj
 * is a BbsThread, and the what code decides whether the adapter row with the same id is replaced
 * in place or removed.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;

/**
 * PostListAdapter类中用到的Handler，处理BbsThreads操作的接收消息。
 *
 */
class CommunityMessageHandler extends Handler {
	final PostListAdapter adapter;

	CommunityMessageHandler(PostListAdapter parent, Looper paramLooper) {
		super(paramLooper);
		adapter = parent;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		// Only the first row whose id matches is replaced; a null item list or no match leaves the
		// adapter unchanged.
		case 20151110:
			BbsThread store = (BbsThread) paramMessage.obj;
			if(adapter.items != null)
			{
				int size = adapter.items.size();
			for (int i = 0; i < size; ++i)
			{
				if (store.getId() == ((BbsThread) adapter.items.get(i))
				.getId()) {
					adapter.setItem(store, i);
					break;
				}
				}
			}
			break;
		case 20151111:
			BbsThread delete = (BbsThread) paramMessage.obj;
			if(adapter.items != null)
			{
				int size = adapter.items.size();
			for (int i = 0; i < size; ++i) {
				if (delete.getId() == ((BbsThread) adapter.items.get(i))
						.getId()) {
					adapter.removeAt(i);
					break;
				}
			}
			}
			break;
		}
	}
}
