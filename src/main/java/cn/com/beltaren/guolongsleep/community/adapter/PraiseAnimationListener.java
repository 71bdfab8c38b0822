package cn.com.beltaren.guolongsleep.community.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Starts the second half of a comment's praise bounce on its TextView when the first half ends.
 */
class PraiseAnimationListener implements Animation.AnimationListener {
	final CommentListAdapter adapter;
	final TextView target;
	final ScaleAnimation next;

	PraiseAnimationListener(CommentListAdapter adapter, TextView target, ScaleAnimation next) {
		this.adapter = adapter;
		this.target = target;
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Starts the second half on the same view as soon as the first half ends, so the two play
		// as one bounce.
		target.startAnimation(next);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
