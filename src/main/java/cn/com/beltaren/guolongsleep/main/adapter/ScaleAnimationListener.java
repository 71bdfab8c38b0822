package cn.com.beltaren.guolongsleep.main.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Starts the second half of a comment's like bounce on its TextView when the first half ends.
 */
class ScaleAnimationListener implements Animation.AnimationListener {
	final CommentAdapter adapter;
	final TextView target;
	final ScaleAnimation next;

	ScaleAnimationListener(CommentAdapter adapter, TextView target, ScaleAnimation next) {
		this.adapter = adapter;
		this.target = target;
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Chains the halves: the follow-up scale starts only when the first one has ended, on the same
	 * TextView.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		target.startAnimation(next);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
