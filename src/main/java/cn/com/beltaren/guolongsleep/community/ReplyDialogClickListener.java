/*
 * Handles a button press in the reply screen's dialog: it dismisses the dialog, then deletes the
 * comment or reports it, chosen by canDelete. Each task runs on the shared executor and reports
 * through handler2.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.community.task.DeleteReviewTask;
import cn.com.beltaren.guolongsleep.community.task.ReportTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class ReplyDialogClickListener implements DialogInterface.OnClickListener {
    final CommentsReplyActivity activity;

    ReplyDialogClickListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is not checked, so every button takes this same path; ReplyHandler
        // sets canDelete when the loaded comment's author matches the stored member id.
        if (activity.canDelete) {
            new DeleteReviewTask(activity.context, activity.comment, activity.handler2)
                    .executeOnExecutor(AsyncTaskBase.DEFAULT_EXECUTOR, new Void[0]);
        } else {
            new ReportTask(activity.context, null, activity.comment, activity.handler2)
                    .executeOnExecutor(AsyncTaskBase.DEFAULT_EXECUTOR, new Void[0]);
        }
    }
}
