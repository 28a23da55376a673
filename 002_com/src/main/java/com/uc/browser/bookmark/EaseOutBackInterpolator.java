package com.uc.browser.bookmark;

import android.view.animation.Interpolator;

// Ease-out curve that overshoots slightly before settling.
final class EaseOutBackInterpolator
implements Interpolator {
	EaseOutBackInterpolator() {
	}

	@Override
	public final float getInterpolation(float f) {
		float t = (float) (f - 1.0);
		// This gives 0 at f 0 and 1 at f 1, and goes above 1 in between, e.g. about 1.088 at f
		// 0.5.
		return (t * 2.70158f + 1.70158f) * (t * t) + 1.0f;
	}
}
