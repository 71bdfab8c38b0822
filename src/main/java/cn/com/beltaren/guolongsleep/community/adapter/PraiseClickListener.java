/*
 * Handles taps on a comment's like button. After the login check it plays the praise animation on
 * the button, then starts UnlikeReviewTask or LikeReviewTask on AsyncTaskBase.EXECUTOR, chosen by
 * the review's current isLike flag. The tasks receive the button, the review, its thread and
 * review ids and the adapter's handler; this listener changes neither the text nor the flag
 * itself.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.task.LikeReviewTask;
import cn.com.beltaren.guolongsleep.community.task.UnlikeReviewTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class PraiseClickListener implements View.OnClickListener{
		final CommentListAdapter adapter;
		final TextView view;
		final Review item;
		
		PraiseClickListener(CommentListAdapter adapter, TextView v, Review r) {
			this.adapter = adapter;
			view = v;
			item = r;
		}
		
		@Override
		public void onClick(View v) {
			boolean isLogin = adapter.checkLogin();
			if (!isLogin) {
				return;
			}
			// The animation plays before the request starts, whatever its outcome.
			ScaleAnimation animation = adapter.createPraiseAnimation(view);
			view.startAnimation(animation);
			// isLike is read at click time: a liked review is unliked, any other is liked.
			if (item.isLike()) {// 减1
				new UnlikeReviewTask(adapter.context, view, item, item.getThreadId(), item.getId(),
						adapter.handler).executeOnExecutor(AsyncTaskBase.EXECUTOR);
			} else {// 加1
				new LikeReviewTask(adapter.context, view, item, item.getThreadId(), item.getId(),
						adapter.handler).executeOnExecutor(AsyncTaskBase.EXECUTOR);
			}
		}
		
	}
