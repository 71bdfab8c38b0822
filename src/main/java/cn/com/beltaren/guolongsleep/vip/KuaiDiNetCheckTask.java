/*
 * Fetches the HTTP status of the tracking URL off the main thread and posts a message to the
 * activity's handler. what is 404 only for a 404 status; for every other status it stays 0.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Message;
import android.util.Log;

/**
 *	物流跟踪 检查页面状态码 
  *
 */
class KuaiDiNetCheckTask implements Runnable {
    final KuaiDiActivity activity;

    KuaiDiNetCheckTask(KuaiDiActivity kuaiDiActivity) {
        this.activity = kuaiDiActivity;
    }

    /**
     *	执行线程 
     */
    @Override
    public void run() {
        Message msg = new Message();
        int statusCode = this.activity.getHttpStatusCode(this.activity.url);
        if (statusCode == 404) {
            Log.v("test", "404错误：：");	
            msg.what = 404;
        }

        // When the handler is still null, the message is never sent and the result is dropped.
        if (this.activity.messageHandler != null) {
        	this.activity.messageHandler.sendMessage(msg);
        }

    }
}
