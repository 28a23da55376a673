/*
 * Elastic ease-out for the button's landing bounce: the value overshoots past 1 and settles in a
 * decaying sine.
 */
package com.uc.browser.webwindow;

import android.view.animation.Interpolator;

final class ElasticInterpolator implements Interpolator {
    final float piValue;
    final float halfPiValue;
    final FloatDownloadButton owner;

    ElasticInterpolator(FloatDownloadButton owner) {
        this.owner = owner;
        piValue = (float) Math.PI;
        halfPiValue = piValue / 2f;
    }

    @Override
    public float getInterpolation(float interpolation) {
        if (interpolation == 0) {
            return 0;
        }
        if (interpolation == 1) {
            return 1;
        }
        float p = .3f;
        float s = p / 4;
        // f(t) = 2^(-10t) · sin((t − 0.075) · 2π / 0.3) + 1; at t = 0.15 the sine is 1 and the
        // decay 2^-1.5 ≈ 0.354, so f ≈ 1.354.
        return (float) (Math.pow(2, -10 * interpolation)
                * 1.0
                * Math.sin((interpolation - s) * (2 * piValue) / p) + 1);
    }
}
