/*
 * Connects the pull gestures of the purchased-sounds list to HaveToBuyActivity. A refresh sets
 * pageNo to 1 and reloads the first page. Load-more first starts SyncUtil.startIndexedSync with
 * index 1, and HaveToBuyMessageHandler moves to the next page only after that sync reports back.
 */
package cn.com.beltaren.guolongsleep.vip;

import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;

/**
 *	
  * 已购买声音列表 接口回调
  *
 */
class HaveToBuyLoadListener implements Chat_ListView.OnLoadListener {
    final HaveToBuyActivity activity;

    /**
     *	
     * @param activity HaveToBuyActivity
     */
    HaveToBuyLoadListener(HaveToBuyActivity activity) {
        this.activity = activity;
    }

    /**
     *	加载更多 
     */
    @Override
    public void onLoadMore() {
        SyncUtil.startIndexedSync(this.activity.context, new HaveToBuyMessageHandler(this), 1);
    }

    /**
     *	加载控件刷新数据 
     */
    @Override
    public void onRefresh() {
        this.activity.pageNo = 1;
        this.activity.loadData(this.activity.pageNo,
            this.activity.pageSize);
    }
}
