/*
 * Receives the sync result that load-more asked for; on message 2025 it increments the activity's
 * pageNo and loads that page.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

/**
 *	
  * 已购买声音列表 加载更多回调
  *
 */
class HaveToBuyMessageHandler extends Handler {
    final HaveToBuyLoadListener listener;

    /**
     *	
     * @param listener HaveToBuyLoadListener变量
     */
    HaveToBuyMessageHandler(HaveToBuyLoadListener listener) {
        this.listener = listener;
    }

    /**
     *	响应message 
     */
    @Override
    public void handleMessage(Message message) {
        // Any other code is ignored, so pageNo stays the same and no page is requested; for
        // example, pageNo 3 stays 3.
        switch(message.what) {
        case 2025: 
            this.listener.activity.pageNo++;
            this.listener.activity.loadData(this.listener.activity.pageNo,
                this.listener.activity.pageSize);
        default: 
            break; 
        }
    }
}
