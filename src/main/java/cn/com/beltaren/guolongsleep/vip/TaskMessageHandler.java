/*
 * Applies the results of loading tasks to MyTaskActivity on the main looper. It sets loading state
 * 2, then either installs the task list or shows the error text for the code, and finally stops
 * the list's refresh animation.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.model.Task;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.util.List;

class TaskMessageHandler extends Handler {
    final MyTaskActivity activity;

    TaskMessageHandler(MyTaskActivity myTaskActivity) {
        activity = myTaskActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setLoadingState(2, null);
        switch (msg.what) {
            case 0:
                // The received list replaces missions outright rather than being appended.
                activity.missions = (List<Task>) msg.obj;
                activity.refreshMissionList();
                break;

            default:
                String objString = null;
                // Non-zero codes may carry detail text in msg.obj, which is passed to the error
                // lookup, or null if none.
                if (msg.obj != null) {
                    objString = String.valueOf(msg.obj);
                }
                String errorMsg = ErrorMessages.getErrorMessage(activity.context, msg.what, objString);
                ToastUtil.show(activity.context, errorMsg);
                break;
        }
        activity.stopListRefresh();
    }
}
