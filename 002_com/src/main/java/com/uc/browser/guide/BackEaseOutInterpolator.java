/*
 * Back ease-out curve: it starts at 0, overshoots to about 1.088 at input 0.5, then settles at 1.
 */
package com.uc.browser.guide;

import android.view.animation.Interpolator;

final class BackEaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        input = (float) (input - 1.0);
        return (input * input * ((1.70158f + 1.0f) * input + 1.70158f) + 1.0f);
    }

}
