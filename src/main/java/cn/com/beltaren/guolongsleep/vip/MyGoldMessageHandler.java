/*
 * Handles load results for MyGoldActivity on the main thread. Each message first sets the loading
 * state to 2, and at the end the list's refresh and load-more indicators are stopped. Code 0
 * replaces records and redraws the list. Code 10102 stores a total count parsed from obj. Any
 * other code shows a toast with the mapped error message.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.util.List;

/**
 *	我的金币 异步任务回调 
  * 
 */
class MyGoldMessageHandler extends Handler {
    final MyGoldActivity activity;

    MyGoldMessageHandler(MyGoldActivity myGoldActivity) {
        this.activity = myGoldActivity;
    }

    /**
     *	处理message 
     */
    @Override
    public void handleMessage(Message message) {
        this.activity.setLoadingState(2, null);
        switch(message.what) {
        case 0: 
            this.activity.records = (List)message.obj;
            this.activity.refreshRecordList();
            break;
        case 10102: 
            // Integer.parseInt throws when obj is null, because it turns into the text "null", or
            // when obj is not a whole number.
            this.activity.totalCount = Integer.parseInt(String.valueOf(message.obj));
            break;
        default: 
            Object obj = message.obj;
            String detail = null;
            if (obj != null) {
                detail = String.valueOf(message.obj);
            }

            String errorMessage = ErrorMessages.getErrorMessage(this.activity.context, message.what, detail);
            ToastUtil.show(this.activity.context, errorMessage);
            // When loadMode is 2, a failure decrements pageNumber by one; for example, 4 becomes
            // 3.
            if (this.activity.loadMode == 2) {
                this.activity.pageNumber--;
            }
        }

        this.activity.stopListRefresh();
    }
}
