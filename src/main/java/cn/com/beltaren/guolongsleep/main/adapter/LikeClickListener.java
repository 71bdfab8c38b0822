/*
 * Click handler for a review's like control. Once the owning adapter's login check passes, it
 * animates the like view and starts a task that toggles the like; the review's current isLike
 * picks unlike or like.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.task.LikeReviewTask;
import cn.com.beltaren.guolongsleep.community.task.UnlikeReviewTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class LikeClickListener implements View.OnClickListener {
    final TextView likeView;
    final Review post;
    final CommentAdapter owner;

    LikeClickListener(CommentAdapter owner, TextView likeView, Review item) {
        this.owner = owner;
        this.likeView = likeView;
        this.post = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.checkLogin()) {
            ScaleAnimation animation = owner.createItemAnimation(likeView);
            likeView.startAnimation(animation);

            // Both tasks get the same view, review, thread id, review id and handler, and both run
            // on AsyncTaskBase.TASK_EXECUTOR rather than AsyncTask's default executor.
            if (post.isLike()) {
                (new UnlikeReviewTask(owner.context, likeView, post, post.getThreadId(),
                        post.getId(), owner.handler))
                        .executeOnExecutor(AsyncTaskBase.TASK_EXECUTOR);
            } else {
                (new LikeReviewTask(owner.context, likeView, post, post.getThreadId(),
                        post.getId(), owner.handler))
                        .executeOnExecutor(AsyncTaskBase.TASK_EXECUTOR);
            }
        }
    }
}
