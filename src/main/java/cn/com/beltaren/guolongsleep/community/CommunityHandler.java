/*
 * Handles messages for the community screen on the thread whose looper it was created on. It
 * switches on the message code to load home data, to hide the loading indicators once data
 * arrives, or to reload threads for a chosen condition.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.task.CheckNewMessageTask;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class CommunityHandler extends Handler {
    final CommunityActivity activity;

    CommunityHandler(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // Code 0 loads home data, then starts a background check for new messages that is
                // given the message button and the activity's handler.
                activity.loadHomeData();
                (new CheckNewMessageTask(activity.context, activity.messageButton, activity.handler))
                        .executeOnExecutor(AsyncTaskBase.DEFAULT_EXECUTOR, new Void[0]);
                break;
            case 1:
                activity.loadingProgress.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                LanguageUtil.dataLoaded = true;
                break;
            case 20151120:
                // msg.obj must be an Integer that is a valid index into conditionIds, or the cast
                // or array access throws; dataLoaded is cleared before the reload.
                int index = ((Integer)msg.obj).intValue();
                LanguageUtil.dataLoaded = false;
                activity.loadThreads(activity.conditionIds[index]);
        }

    }
}
