/*
 * Checks the status of the activity's url and posts the result to its handler: what is 404 only
 * when checkUrlStatus returns 404, otherwise a new Message's default of 0.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Message;
import android.util.Log;

class GoldMallCheckTask implements Runnable {
    final GoldMallActivity activity;

    GoldMallCheckTask(GoldMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if (activity.checkUrlStatus(activity.url) == 404) {
            Log.v("test", "404错误：：");
            msg.what = 404;
        }
        if (activity.messageHandler != null)
            activity.messageHandler.sendMessage(msg);
    }
}
