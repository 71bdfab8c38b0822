/*
 * Routes numbered messages to view changes on MonitorRemarkActivity, switching between its main,
 * edit, alternate edit and done views. Messages 6 and 8 first reload the RemarkFragment obtained
 * through activity.handler, then show the main or the done view. Message 7 fills the
 * RemarkEditFragment before the alternate edit view is shown. Messages 5 and 7 carry payloads
 * whose types are fixed by the casts.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.monitoring.fragment.RemarkEditFragment;
import cn.com.beltaren.guolongsleep.monitoring.fragment.RemarkFragment;

class RemarkHandler extends Handler {

    final MonitorRemarkActivity activity;

    RemarkHandler(MonitorRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resetToMain();
                break;
            case 2:
                activity.showEditView();
                break;
            case 3:
                activity.showDoneView();
                break;
            case 4:
                activity.showAlternateEditView();
                break;
            case 5:
                // msg.obj must hold an Integer, otherwise the cast throws.
                activity.setScore((Integer) msg.obj);
                break;
            case 6:// 刷新数据
                RemarkFragment remarkFragment = RemarkFragment
                        .getInstance(activity.handler);
                remarkFragment.reload();
                activity.resetToMain();
                break;
            case 7:
                RemarkEditFragment relementFragment = RemarkEditFragment
                        .getInstance(activity.handler);
                // msg.obj supplies the remark text and msg.arg1 the second argument; the remark is
                // filled in before the view switches.
                relementFragment.showRemark((String) msg.obj, msg.arg1);
                activity.showAlternateEditView();
                break;
            case 8:// 刷新数据
                RemarkFragment remarkFragment2 = RemarkFragment
                        .getInstance(activity.handler);
                remarkFragment2.reload();
                activity.showDoneView();
                break;
        }
    }

}
