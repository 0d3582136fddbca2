package net.solmerix.android.thekingdom.utils;

import android.view.animation.Interpolator;

/**
 * Easing of the RevealLayout circle: starts and ends slowly, fastest in the middle.
 */
public class RevealInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
