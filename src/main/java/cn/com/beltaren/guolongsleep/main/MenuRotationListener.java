/*
 * On every animation frame, copies the animator's current rotation value into the fragment's
 * rotationAngle, where the value must be a Float for the cast.
 */
package cn.com.beltaren.guolongsleep.main;

import com.nineoldandroids.animation.ValueAnimator;

class MenuRotationListener implements ValueAnimator.AnimatorUpdateListener
{
    final MenuFragment fragment;

    MenuRotationListener(final MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator k) {
        this.fragment.rotationAngle = (float)k.getAnimatedValue("rotation");
    }
}
