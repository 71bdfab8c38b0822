/*
 * Handles pull-to-refresh and load-more on HaveToBuyActivity's all list by starting an indexed
 * sync first; RefreshHandler or LoadMoreHandler reloads pages once the sync reports back.
 */
package cn.com.beltaren.guolongsleep.vip;

import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

class ListListener implements Chat_ListView.OnLoadListener{
	
	final HaveToBuyActivity activity;
	ListListener(HaveToBuyActivity sourceActivity){
		activity=sourceActivity;
	}
	
	@Override
	public void onRefresh() {
		SyncUtil.startIndexedSync(activity.context, new RefreshHandler(this), 1);
	}
	@Override
	public void onLoadMore() {
		SyncUtil.startIndexedSync(activity.context, new LoadMoreHandler(this), 1);
	}
}
