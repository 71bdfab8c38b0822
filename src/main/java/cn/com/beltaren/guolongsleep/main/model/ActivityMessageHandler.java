/*
 * Routes each message sent to the audio details screen's handler by its what code, and updates
 * that activity's fields and views directly. The branches cover error states, the comment list,
 * replies, likes, binding the thread, the share popup, the mix data and the expression panel. Each
 * matched code does its work and returns. Any code that matches no branch reaches the last
 * default, which dismisses the progress dialog. State is shared through the activity: code
 * 20151106 sets selectedComment before 6010 uses it, and 20151107 sets unusedCounterA before
 * 20151108 reads it and resets it.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.model2.Family;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with the no-argument Handler constructor, so messages are handled on the looper of the
 * thread that creates it.
 */
class ActivityMessageHandler extends Handler {
    /**
     * The activity whose package-private fields and views every branch reads and changes directly.
     */
    final MyAudioDetailsActivity activity;

    ActivityMessageHandler(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        // Code 0 calls showErrorState with mode 0 and no texts.
        if (i != 0) {
            // Code 243 shows error state 2 with the topic-deleted text and no hint.
            if (i == 243) {
                activity.showErrorState(2, "话题已被删除", null);
            } else if (i != 2000) {
                // Code 3000 keeps a list that already has comments, for example 5 items, on screen
                // and only shows a long toast. An empty list, or no adapter at all, gets the full
                // error state with the tap-to-reload hint.
                if (i == 3000) {
                    if (activity.commentAdapter != null) {
                        if (activity.commentAdapter.getItems().size() > 0) {
                            Toast.makeText(activity.context, "没有网络连接", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            activity.showErrorState(2, "网络君出了点问题", "请轻触屏幕重新加载");
                            return;
                        }
                    }
                    activity.showErrorState(2, "网络君出了点问题", "请轻触屏幕重新加载");
                } else if (i == 6014) {
                    // Code 6014 marks the mix as downloaded on the activity.
                    activity.markMixDownloaded();
                } else if (i == 10102) {
                    activity.progressBar.setVisibility(View.GONE);
                    // The object is turned into a String and parsed, so an Integer or a numeric
                    // String both work. A null object parses as "null" and throws
                    // NumberFormatException.
                    activity.scrollPosition = Integer.parseInt(String.valueOf(message.obj));
                    // The sofa view is shown only when the position parsed above is exactly 0.
                    activity.setSofaVisible(activity.scrollPosition == 0);
                } else if (i != 11900) {
                    if (i != 12000) {
                        if (i != 6009) {
                            // Code 6010 resets the input UI after a reply. It appends replyEntity
                            // to selectedComment's subreviews, then swaps the first adapter row
                            // whose id matches selectedComment back into the adapter so the row
                            // redraws. If no row matches, the adapter is left as it was.
                            if (i == 6010) {
                                activity.setExpressionVisible(false);
                                activity.hideInput();
                                activity.likeBar.setVisibility(View.VISIBLE);
                                activity.commentBar.setVisibility(View.GONE);
                                activity.commentEditText.setText("");
                                List<cn.com.beltaren.guolongsleep.community.entity.Subreview> subreviews = activity.selectedComment.getSubreviews();
                                // A comment with no replies yet has a null subreview list, so a
                                // new one is created before the reply is added.
                                if (subreviews == null) {
                                    subreviews = new ArrayList<>();
                                }
                                subreviews.add(activity.replyEntity);
                                activity.selectedComment.setSubreviews(subreviews);
                                List<Review> list = activity.commentAdapter.getItems();
                                if (list != null) {
                                    int size = list.size();
                                    int index = 0;
                                    while (index < size) {
                                        if (list.get(index).getId() == activity.selectedComment.getId()) {
                                            activity.commentAdapter.setItem(activity.selectedComment, index);
                                            return;
                                        }
                                        index++;
                                    }
                                    return;
                                }
                                return;
                            } else {
                                switch (i) {
                                    // Code 20151106 sets commentMode to 1 and stores the review
                                    // taken from the object. It hides the picture button and then
                                    // opens the comment input.
                                    case 20151106:
                                        activity.commentMode = 1;
                                        activity.selectedComment = (Review) message.obj;
                                        activity.replyPictureButton.setVisibility(View.GONE);
                                        activity.showCommentInput();
                                        return;
                                    case 20151107:
                                        // Code 20151107 only stores the first counter. Code
                                        // 20151108 uses it next.
                                        activity.unusedCounterA = (Integer) message.obj;
                                        return;
                                    case 20151108:
                                        activity.unusedCounterB = (Integer) message.obj;
                                        // A scroll happens only when the first counter is
                                        // non-zero. For example, A=600 and B=450 scroll the list
                                        // by 150 pixels over 100 ms. A is then reset to 0, so a
                                        // later 20151108 on its own does not scroll again.
                                        if (activity.unusedCounterA != 0) {
                                            activity.listView.smoothScrollBy(Math.round(activity.unusedCounterA - activity.unusedCounterB), 100);
                                            activity.unusedCounterA = 0;
                                            return;
                                        }
                                        return;
                                    default:
                                        switch (i) {
                                            case 201511:
                                                // Code 201511 marks the thread as liked. It builds a
                                                // User from the first family member; with no family
                                                // members the User keeps its default fields. That
                                                // User goes to the front of the avatar strip, and
                                                // the like count rises by one, for example from 4 to
                                                // 5, shown as "5人点赞".
                                                activity.threadEntity.setLike(true);
                                                activity.likeLayout.setSelected(true);
                                                User liker = new User();
                                                List<FamilyMember> likerFamilies = new FamilyIfcImpl(activity.context).getAllFamilies();
                                                if (likerFamilies != null && likerFamilies.size() > 0) {
                                                    FamilyMember likerMember = likerFamilies.get(0);
                                                    liker.setNickName(likerMember.getName());
                                                    liker.setAvatar(likerMember.getAvatar());
                                                    liker.setUserId(likerMember.getMemberId());
                                                }
                                                if (activity.forumPhotoAdapter != null) {
                                                    activity.forumPhotoAdapter.insertAtFront(liker);
                                                }
                                                activity.unusedState = activity.threadEntity.getLikeCount() + 1;
                                                activity.threadEntity.setLikeCount(activity.unusedState);
                                                activity.praiseText.setText(activity.unusedState + "人点赞");
                                                // The liker is added to the thread's like list only
                                                // when containsUser does not find its user id there,
                                                // so the list gets no duplicate entry.
                                                if (!activity.containsUser(activity.threadEntity, liker.getUserId())) {
                                                    new ArrayList<>().add(liker);
                                                    activity.threadEntity.getLikes().add(liker);
                                                    return;
                                                }
                                                return;
                                            case 201512:
                                                // Code 201512 lowers the like count by one, clears
                                                // the liked state and updates the text. It then
                                                // builds the same User from the first family member
                                                // and removes it from the avatar strip if that
                                                // adapter exists.
                                                activity.unusedState = activity.threadEntity.getLikeCount() - 1;
                                                activity.likeLayout.setSelected(false);
                                                activity.threadEntity.setLike(false);
                                                activity.threadEntity.setLikeCount(activity.unusedState);
                                                activity.praiseText.setText(activity.unusedState + "人点赞");
                                                User unliker = new User();
                                                List<FamilyMember> unlikerFamilies = new FamilyIfcImpl(activity.context).getAllFamilies();
                                                if (unlikerFamilies != null && unlikerFamilies.size() > 0) {
                                                    FamilyMember unlikerMember = unlikerFamilies.get(0);
                                                    unliker.setNickName(unlikerMember.getName());
                                                    unliker.setAvatar(unlikerMember.getAvatar());
                                                    unliker.setUserId(unlikerMember.getMemberId());
                                                }
                                                if (activity.forumPhotoAdapter != null) {
                                                    activity.forumPhotoAdapter.removeUser(unliker);
                                                    return;
                                                }
                                                return;
                                            case 201513:
                                                // Code 201513 removes the review object from the
                                                // adapter. The sofa is shown once no rows are left.
                                                Review review = (Review) message.obj;
                                                activity.commentAdapter.removeItem(review);
                                                activity.setSofaVisible(activity.commentAdapter.getCount() <= 0);
                                                return;
                                            case 201514:
                                                // Code 201514 replaces the thread and applies
                                                // userRole to it before binding. It also passes the
                                                // thread to the comment adapter, when there is one,
                                                // so the rows use the new thread.
                                                activity.threadEntity = (BbsThread) message.obj;
                                                activity.threadEntity.setRole(activity.userRole);
                                                if (activity.commentAdapter != null) {
                                                    activity.commentAdapter.setCommunityInfo(activity.threadEntity);
                                                }
                                                activity.bindThread(activity.threadEntity, false);
                                                Log.e("lj", "dto  " + activity.threadEntity.toString());
                                                return;
                                            default:
                                                switch (i) {
                                                    case 20151110:
                                                        // Code 20151110 replaces and binds the thread
                                                        // without setting the role or updating the adapter.
                                                        activity.threadEntity = (BbsThread) message.obj;
                                                        activity.bindThread(activity.threadEntity, false);
                                                        return;
                                                    case 20151111:
                                                        activity.threadEntity = (BbsThread) message.obj;
                                                        // Code 20151111 stores the thread and sets
                                                        // resultCode to 2, then shows the topic-deleted
                                                        // error state.
                                                        activity.resultCode = 2;
                                                        activity.showErrorState(2, "话题已被删除", null);
                                                        return;
                                                    case 20151112:
                                                        // Code 20151112 expects an Integer review id; a null
                                                        // object throws NullPointerException on unboxing.
                                                        // Each row whose id matches is removed. The progress
                                                        // dialog is dismissed and the toast is shown whether
                                                        // or not a match was found.
                                                        int reviewId = (Integer) message.obj;
                                                        List<Review> reviews = activity.commentAdapter.getItems();
                                                        if (reviews != null) {
                                                            int reviewCount = reviews.size();
                                                            for (int position = 0; position < reviewCount; position++) {
                                                                if (reviewId == reviews.get(position).getId()) {
                                                                    activity.commentAdapter.removeAt(position);
                                                                    activity.setSofaVisible(activity.commentAdapter.getCount() <= 0);
                                                                }
                                                            }
                                                        }
                                                        // 删除后同样关闭进度框并提示返回为空
                                                        ProgressDialogHelper.dismissProgress();
                                                        ToastUtil.show(activity.context, R.string.toast_return_null);
                                                        return;
                                                    default:
                                                        switch (i) {
                                                            case 201511301:
                                                                // Code 201511301, sent by DelayedShowRunnable, shows
                                                                // the expression panel.
                                                                activity.setExpressionVisible(true);
                                                                return;
                                                            case 201511302:
                                                                // Code 201511302, sent by DelayedRefreshRunnable,
                                                                // opens the comment input.
                                                                activity.showCommentInput();
                                                                return;
                                                            default:
                                                                // Any other code dismisses the progress dialog and
                                                                // toasts the object when it is not null. That object
                                                                // must be a String, or the cast throws
                                                                // ClassCastException.
                                                                ProgressDialogHelper.dismissProgress();
                                                                if (message.obj != null) {
                                                                    ToastUtil.show(activity.context, (String) message.obj);
                                                                }
                                                                return;
                                                        }
                                                }
                                        }
                                }
                            }
                        } else {
                            // Code 6009 handles a newly posted comment. It clears the text box and
                            // replaces the static PictureHolder.pictures list with an empty one,
                            // so the next comment starts with no pictures.
                            activity.commentEditText.setText("");
                            PictureHolder.pictures = new ArrayList();
                            Review review = (Review) message.obj;
                            // When the current member wrote the thread and the thread is
                            // anonymous, the new review is shown as an anonymous original poster
                            // with an empty avatar.
                            if (AppPreferences.getMemberId(activity.context) == activity.threadEntity.getMemberId()) {
                                Boolean valueOf = Boolean.valueOf(activity.threadEntity.isAnonymity());
                                if (valueOf.booleanValue()) {
                                    review.setUserName("匿名");
                                    review.setUserAvatar("");
                                    review.setOriginalPoster(true);
                                }
                            }
                            activity.commentAdapter.addItem(review);
                            activity.setExpressionVisible(false);
                            activity.hideInput();
                            activity.likeBar.setVisibility(View.VISIBLE);
                            activity.commentBar.setVisibility(View.GONE);
                            // The sofa is hidden because the list now has at least the review just
                            // added.
                            activity.setSofaVisible(false);
                            activity.submitShare("TaskReviewThread");
                            activity.listView.setToastIfEmpty(false);
                            // Pull-to-load and pull-to-refresh are both turned off after the local
                            // add.
                            activity.listView.setPullLoadEnable(false);
                            activity.listView.setPullRefreshEnable(false);
                        }
                    } else {
                        // Code 12000 carries the share URL. The popup is filled with the thread's
                        // title and content and shown only when the URL is not null. The context
                        // must be an Activity, because its window's decor view is the anchor.
                        String url = (String) message.obj;
                        Log.e(activity.tag, "获取分享网址成功  " + url);
                        ProgressDialogHelper.dismissProgress();
                        if (url != null) {
                            SharePopup.getInstance(activity.context).setShareContent(activity.threadEntity.getTitle(), activity.threadEntity.getContent(), R.drawable.share_icon, url);
                            SharePopup.getInstance(activity.context).show2(((Activity) activity.context).getWindow().getDecorView(), 7, null);
                        }
                    }
                } else {
                    // Code 11900 stores the Family as mixInfo, which RechargeDialogListener later
                    // reads for its family id. The data is bound before the cover images are
                    // loaded.
                    activity.mixInfo = (Family) message.obj;
                    activity.bindMixData();
                    activity.loadCoverImages();
                }
            } else {
                // Code 2000 dismisses the progress dialog and shows the toast_return_null message.
                ProgressDialogHelper.dismissProgress();
                ToastUtil.show(activity.context, R.string.toast_return_null);
            }
        } else {
            activity.showErrorState(0, null, null);
        }
    }
}
