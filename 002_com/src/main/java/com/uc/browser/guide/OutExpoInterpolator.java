/*
 * Ease-out exponential curve that climbs fast early; f = 1 returns exactly 1.
 */
package com.uc.browser.guide;

import android.view.animation.Interpolator;

final class OutExpoInterpolator implements Interpolator {
	
	public final float getInterpolation(float f) {
		return (float)((f != 1.0D) ? 1.001D * (1 + -Math.pow(2D, -10 * f)) : 1.0D);
	}
}
