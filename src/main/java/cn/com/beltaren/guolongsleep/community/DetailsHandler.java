/*
 * Dispatches the detail screen's messages, mapping each integer code in message.what to UI and
 * model changes on the shared DetailsActivity. It covers error and empty states, posted comments
 * and replies, like and unlike, deletions, thread reloads, scroll corrections and opening the
 * comment input. The type of message.obj depends on the code: a Review, BbsThread, Integer or
 * String. Some codes read fields set by earlier ones: 20151108 uses scrollFromY from 20151107, and
 * 6010 updates the selectedComment chosen by 20151106.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.audio.AudioPlayerHelper;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class DetailsHandler extends Handler {

    final DetailsActivity activity;

    /**
     * super() binds the handler to the Looper of the constructing thread, so every case runs
     * there.
     */
    DetailsHandler(DetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // Shows the more button and comment bar (0 is View.VISIBLE) and clears any error state.
        case 0:
            activity.moreButton.setVisibility(0);
            activity.commentLayout.setVisibility(0);
            activity.showErrorState(0, null, null);
            break;

        // Shows the same fixed text as 20151111 but leaves the comment bar, more button and
        // resultCode as they are.
        case 243:
            activity.showErrorState(2, "\u8bdd\u9898\u5df2\u88ab\u5220\u9664", null);
            break;

        // When comments are already listed, only a toast is shown (duration 1 is
        // Toast.LENGTH_LONG), so they stay visible; an empty list gets the full error state with a
        // second text line.
        case 3000:
            if (activity.commentAdapter != null && activity.commentAdapter.getItems().size() > 0)
            {
                Toast.makeText(activity.context, "\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5", 1).show();
            } else
            {
                activity.showErrorState(2, "\u7f51\u7edc\u541b\u51fa\u4e86\u70b9\u95ee\u9898",
                        "\u8bf7\u8f7b\u89e6\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d");
            }
            break;

        case 6014:
            activity.markMixBought();
            break;

        // The payload goes through String.valueOf, so any object whose text is an integer works;
        // other text throws NumberFormatException. The sofa view shows only when the count is 0.
        case 10102:
            activity.reviewProgress.setVisibility(8);
            activity.commentCount = Integer.parseInt(String.valueOf(message.obj));
            activity.setSofaVisible(activity.commentCount == 0);
            break;

        // New top-level comment: clears the draft text and the shared PictureHolder selection,
        // appends the review, closes the panel and input, and shows the like bar instead of the
        // comment bar.
        case 6009:
        {
            activity.commentEdit.setText("");
            PictureHolder.pictures = new ArrayList<>();
            // The anonymity check below compares the stored login member id, not a field of the
            // review, with the thread author.
            Review review = (Review) message.obj;
            // the thread author's own comment on an anonymous thread stays anonymous
            if (AppPreferences.getMemberId(activity.context) == activity.thread.getMemberId()
                    && activity.thread.isAnonymity())
            {
                review.setUserName("\u533f\u540d");
                review.setUserAvatar("");
                review.setAnonymity(true);
            }
            activity.commentAdapter.addItem(review);
            activity.toggleExpressionPanel(false);
            activity.hideCommentInput();
            activity.likeLayout.setVisibility(0);
            activity.commentLayout.setVisibility(8);
            activity.setSofaVisible(false);
            activity.sendReport("TaskReviewThread");
            break;
        }

        // Posted reply: newComment is appended to selectedComment's sub-reviews (a new list if
        // there were none). The top-level row with the same id is then replaced so the adapter
        // redraws it; with no match only selectedComment changes.
        case 6010:
        {
            activity.toggleExpressionPanel(false);
            activity.hideCommentInput();
            activity.likeLayout.setVisibility(0);
            activity.commentLayout.setVisibility(8);
            activity.commentEdit.setText("");
            List list = activity.selectedComment.getSubreviews();
            if (list == null)
                list = new ArrayList<>();
            // Unlike 6009, this compares the reply's own member id with the thread author's.
            if (activity.newComment.getMemberId() == activity.thread.getMemberId()
                    && activity.thread.isAnonymity())
            {
                activity.newComment.setName("\u533f\u540d");
                activity.newComment.setAnonymity(true);
            }
            list.add(activity.newComment);
            activity.selectedComment.setSubreviews(list);
            List list1 = activity.commentAdapter.getItems();
            if (list1 != null)
            {
                int size = list1.size();
                for (int i = 0; i < size; i++)
                {
                    if (((Review) list1.get(i)).getId() == activity.selectedComment.getId())
                    {
                        activity.commentAdapter.setItem(activity.selectedComment, i);
                        break;
                    }
                }
            }
            break;
        }

        // Like: marks the thread liked and puts a User built from the first local family member at
        // the front of the photo row. With no family members that User stays empty. The count
        // shown in praiseText then goes up by one.
        case 201511:
        {
            activity.thread.setLike(true);
            activity.likeView.setSelected(true);
            User user = new User();
            List<FamilyMember> members = new FamilyIfcImpl(activity.context).getAllFamilies();
            if (members != null && members.size() > 0)
            {
                FamilyMember member = members.get(0);
                user.setUserId(member.getId());
                user.setUserName(member.getName());
                user.setAvatar(member.getAvatar());
            }
            if (activity.photoAdapter != null)
                activity.photoAdapter.insertAtFront(user);
            activity.thread.setLikeCount(activity.thread.getLikeCount() + 1);
            activity.praiseText.setText(activity.thread.getLikeCount() + "\u4eba\u70b9\u8d5e");
            activity.sendReport("TaskLikeThread");
            break;
        }

        // Unlike: lowers the shown count and asks photoAdapter to remove a User built the same way
        // from the first family member.
        case 201512:
        {
            activity.likeView.setSelected(false);
            activity.thread.setLike(false);
            activity.thread.setLikeCount(activity.thread.getLikeCount() - 1);
            activity.praiseText.setText(activity.thread.getLikeCount() + "\u4eba\u70b9\u8d5e");
            User user = new User();
            List<FamilyMember> members = new FamilyIfcImpl(activity.context).getAllFamilies();
            if (members != null && members.size() > 0)
            {
                FamilyMember member = members.get(0);
                user.setUserId(member.getId());
                user.setUserName(member.getName());
                user.setAvatar(member.getAvatar());
            }
            if (activity.photoAdapter != null)
                activity.photoAdapter.removeUser(user);
            break;
        }

        // Removes the given Review object and shows the sofa view once no comments remain.
        case 201513:
        {
            Review review = (Review) message.obj;
            activity.commentAdapter.removeItem(review);
            activity.setSofaVisible(activity.commentAdapter.getCount() <= 0);
            break;
        }

        // Thread loaded: it is tagged with authorName, handed to the adapter and bound to the
        // views. A new AudioPlayerHelper is created only when shouldResumePlayback is set and
        // mixEntity exists, and its mediaPlayer is then shared through activity.mediaPlayer.
        case 201514:
            activity.thread = (BbsThread) message.obj;
            activity.thread.setRole(activity.authorName);
            if (activity.commentAdapter != null)
                activity.commentAdapter.setLoginUser(activity.thread);
            activity.bindThread(activity.thread, false);
            if (activity.shouldResumePlayback && activity.mixEntity != null)
            {
                Log.e("tkz1", "\u521d\u59cb\u5316\u64ad\u653e\u5668\uff1a\uff1a");
                activity.audioPlayer = new AudioPlayerHelper();
                activity.mediaPlayer = activity.audioPlayer.mediaPlayer;
            } else
            {
                Log.e("tkz1", "isReloadMediaPlayer\uff1a\uff1a" + activity.shouldResumePlayback);
            }
            break;

        // Starts a reply; the selectedComment stored here is the one 6010 later extends.
        case 20151106:
            activity.replyMode = 1;
            activity.selectedComment = (Review) message.obj;
            activity.likeLayout.setVisibility(8);
            activity.showCommentInput();
            break;

        // Scroll correction uses a pair: this code stores the start y and 20151108 the end y.
        case 20151107:
            activity.scrollFromY = (Integer) message.obj;
            break;

        case 20151108:
            activity.scrollToY = (Integer) message.obj;
            // Scrolls only when a start is pending, by start minus end over 100 ms, then clears
            // the start; e.g. 400 to 250 scrolls by 150.
            if (activity.scrollFromY != 0)
            {
                activity.listView.smoothScrollBy(Math.round(activity.scrollFromY - activity.scrollToY), 100);
                activity.scrollFromY = 0;
            }
            break;

        // Replaces and rebinds the thread without the role tag, adapter update or player setup
        // done by 201514.
        case 20151110:
            activity.thread = (BbsThread) message.obj;
            activity.bindThread(activity.thread, false);
            break;

        // Thread deleted: resultCode becomes 2, the error state is shown, and the comment bar and
        // more button are hidden (8 is View.GONE).
        case 20151111:
            activity.thread = (BbsThread) message.obj;
            activity.resultCode = 2;
            activity.showErrorState(2, "\u8bdd\u9898\u5df2\u88ab\u5220\u9664", null);
            activity.commentLayout.setVisibility(8);
            activity.moreButton.setVisibility(8);
            break;

        case 20151112:
        {
            // Removes only the first row whose id equals the Integer payload and updates the sofa
            // view; with no match nothing is removed.
            int reviewId = (Integer) message.obj;
            List list = activity.commentAdapter.getItems();
            if (list != null)
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    if (reviewId == ((Review) list.get(i)).getId())
                    {
                        activity.commentAdapter.removeAt(i);
                        activity.setSofaVisible(activity.commentAdapter.getCount() <= 0);
                        break;
                    }
                }
            }
            // falls through: the progress dialog is dismissed and the toast shown as for 2000
        }

        case 2000:
            ProgressDialogHelper.dismissProgress();
            ToastUtil.show(activity.context, R.string.toast_return_null);
            break;

        // Posted by ShowLoadingRunnable; opens the expression panel.
        case 201511301:
            activity.toggleExpressionPanel(true);
            break;

        // Posted by ReloadRunnable; shows the comment input.
        case 201511302:
            activity.showCommentInput();
            break;

        // Any other code dismisses the progress dialog and toasts a non-null payload, which must
        // then be a String or the cast fails.
        default:
            ProgressDialogHelper.dismissProgress();
            if (message.obj != null)
                ToastUtil.show(activity.context, (String) message.obj);
            break;
        }
    }
}
