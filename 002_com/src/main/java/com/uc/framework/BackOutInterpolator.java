/*
 * Back-out easing with t = f - 1: returns (2.70158·t + 1.70158)·t² + 1, so 0 maps to 0 and 1 to 1,
 * while f = 0.8 gives about 1.046, overshooting before settling.
 */
package com.uc.framework;

import android.view.animation.Interpolator;

final class BackOutInterpolator implements Interpolator {
    BackOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        float t = (float) (f - 1.0);
        return (((2.70158f * t) + 1.70158f) * (t * t)) + 1.0f;
    }
}
