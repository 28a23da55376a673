/*
 * Runs on every animation frame: reads the animated value, writes the scaled offsets into
 * AnimatedBookmarkView, then redraws it.
 */
package com.uc.browser.bookmark;

import android.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final AnimatedBookmarkView owner;

	SlideUpdateListener(AnimatedBookmarkView animationBookmarkView) {
		owner = animationBookmarkView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		float fraction = ((Float) valueanimator.getAnimatedValue()).floatValue();
		Float float1;
		// State 1 scales the horizontal offsets to 80 percent; any other state uses them in full.
		if (owner.animState == 1) {
			float1 = Float.valueOf(0.8F);
		} else {
			float1 = Float.valueOf(1.0F);
		}
		// For example, value 0.5, startOffsetX -80 and endOffsetX 80 in state 1 give leftOffset
		// round(-32) = -32 and rightOffset 32.
		owner.leftOffset = Math.round(fraction
				* owner.startOffsetX * float1.floatValue());
		owner.rightOffset = Math.round(fraction
				* owner.endOffsetX * float1.floatValue());
		// The vertical value is interpolated in a straight line with no scaling and truncated. For
		// example, 0.5 between 0 and 150 gives 75.
		owner.animCurrentY = (int) (fraction
				* (owner.animEndY - owner.animStartY) + (float) owner.animStartY);
		owner.callInvalidate();
	}
}
