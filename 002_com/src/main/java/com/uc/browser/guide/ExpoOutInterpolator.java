/*
 * Maps v to 1.001·(1 − 2^(−10v)) and returns exactly 1 at v = 1; v = 0.5 gives about 0.970.
 */
package com.uc.browser.guide;

import android.view.animation.Interpolator;

/**
 * Exponential ease-out interpolator.
 */
final class ExpoOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float v) {
        return (float)((v == 1.0f) ? 1.0f : (1.001 * (1.0 + -Math.pow(2.0, -10f * v))));
    }

}
