package cn.com.beltaren.guolongsleep.main;

import d.c.a.K;

/**
 * Copies the animated rotation value into the fragment on each update.
 */
class MenuRotationListener implements K.b_2
{
    final MenuFragment fragment;

    MenuRotationListener(final MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final K k) {
        // The value under "rotation" is narrowed to a float.
        this.fragment.rotationAngle = (float)k.a("rotation");
    }
}
