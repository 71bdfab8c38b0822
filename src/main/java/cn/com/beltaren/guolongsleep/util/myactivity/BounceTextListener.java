/*
 * Chains two scale animations on one TextView: when the first one ends, this listener starts the
 * second.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Starts the second half of the bounce on the TextView when the first half ends.
 */
class BounceTextListener implements Animation.AnimationListener {
    final JsonBaseActivity activity;
    final TextView target;
    final ScaleAnimation next;

    BounceTextListener(JsonBaseActivity activity, TextView target, ScaleAnimation next) {
        this.activity = activity;
        this.target = target;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only the end of the first animation acts; next is fixed in the constructor, so the same
     * second half runs each time.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        target.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
