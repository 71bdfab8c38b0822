/*
 * Copies the animator's current "rotation" value into the activity's rotationAngle on each
 * animation frame, keeping the two in step.
 */
package cn.com.beltaren.guolongsleep.main.model;

import com.nineoldandroids.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MyAudioDetailsActivity activity;

    RotationUpdateListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator k) {
        activity.rotationAngle = (Float) k.getAnimatedValue("rotation");
    }
}
