package cn.com.beltaren.guolongsleep.main.model;

import d.c.a.K;

/**
 * Keeps the activity's stored rotation angle in step with the running animation.
 */
class RotationUpdateListener implements K.b_2 {
    final MyAudioDetailsActivity activity;

    RotationUpdateListener(MyAudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(K k) {
        // Cast to Float; the "rotation" value must be a float.
        activity.rotationAngle = (Float) k.a("rotation");
    }
}
