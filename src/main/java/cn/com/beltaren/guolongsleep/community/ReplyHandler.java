/*
 * Turns result codes from the reply screen's background tasks into UI changes on
 * CommentsReplyActivity. It covers error states for deleted content, appending a newly posted
 * reply, toggling likes, a delayed exit, filling the screen once the review loads, and keyboard or
 * expression panel actions. Branches that change the comment set resultCode to 1, and any code not
 * listed is shown as an error toast.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class ReplyHandler extends Handler {
    final CommentsReplyActivity activity;

    ReplyHandler(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so a posted Runnable or callback still executes before the
        // switch inspects msg.what.
        super.dispatchMessage(msg);
        int what = msg.what;
        Object obj;
        switch(what) {
            case 0:
                // 0 is View.VISIBLE; code 0 reveals the delete or report button and clears the
                // error state.
                activity.deleteOrReportButton.setVisibility(0);
                activity.showErrorState(0, (String)null, (String)null);
                break;
            case 190:
                activity.showErrorState(2, "评论已被删除", (String)null);
                break;
            case 243:
                activity.showErrorState(2, "话题已被删除", (String)null);
                break;
            case 6010:
                //show the new reply in the list
                if (activity.comment.isAnonymity()) {
                    // For anonymous comments, the new reply is shown with an empty name.
                    activity.newReply.setName("");
                }

                // Marks the new reply as the original poster's when its member id equals the
                // comment author's.
                if (activity.newReply.getMemberId() == activity.comment.getMemberId()) {
                    activity.newReply.setOriginalPoster(true);
                }

                activity.adapter.addItem(activity.newReply);
                activity.resultCode = 1;
                break;
            case 10102:
                // Code 10102 is consumed with no action, so it never reaches the error toast in
                // the default branch.
                break;
            case 201511:
                //praise ok
                activity.resultCode = 1;
                activity.comment.setLike(true);
                // The like count is adjusted locally by one rather than reloaded: for example, 4
                // becomes 5 here and returns to 4 on cancel.
                activity.comment.setLikeCount(activity.comment.getLikeCount() + 1);
                activity.praiseView.setSelected(true);
                activity.praiseView.setText("" + activity.comment.getLikeCount());
                break;
            case 201512:
                //cancel praise ok
                activity.resultCode = 1;
                activity.praiseView.setSelected(false);
                activity.comment.setLikeCount(activity.comment.getLikeCount() - 1);
                activity.comment.setLike(false);
                activity.praiseView.setText("" + activity.comment.getLikeCount());
                break;
            case 201513:
                postDelayed(new ExitRunnable(this), 1000L);
                break;
            case 201517:
                //review loaded
                activity.comment = (Review)msg.obj;
                activity.subComments = activity.comment.getSubreviews();
                if (activity.subComments == null) {
                    activity.subComments = new ArrayList<>();
                }

                if (activity.comment.getMemberId() == AppPreferences.getMemberId(activity.context)) {
                    activity.canDelete = true;
                }

                activity.initData();
                break;
            case 20160107:
                activity.showKeyboardDelayed();
                break;
            case 201511301:
                activity.toggleExpressionPanel(true);
                break;
            case 201511302:
                activity.showKeyboard();
                break;
            default:
                // Any other code goes to ErrorMessages, with msg.obj's text as the detail when it
                // is present.
                obj = msg.obj;
                String detail;
                if (obj != null) {
                    detail = String.valueOf(obj);
                } else {
                    detail = null;
                }

                String errorMessage = ErrorMessages.getErrorMessage(activity.context, msg.what, detail);
                ToastUtil.show(activity.context, errorMessage);
        }

    }
}
