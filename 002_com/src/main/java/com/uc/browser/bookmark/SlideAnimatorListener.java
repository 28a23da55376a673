/*
 * Returns AnimatedBookmarkView to idle (state 0) when its slide ends or is cancelled. On the end
 * of a state-2 slide, it first tells the view's AnimationStateListener.
 */
package com.uc.browser.bookmark;

import android.animation.Animator;

final class SlideAnimatorListener implements Animator.AnimatorListener {

	final AnimatedBookmarkView owner;


	@Override
	public final void onAnimationCancel(Animator animator) {
		// Android calls onAnimationEnd after a cancel, and the state is already 0 by then, so a
		// cancelled slide never notifies.
		owner.animState = 0;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// The listener is called before the reset, so it receives state 2.
		if (owner.animState == 2 && owner.animationListener != null) {
			owner.animationListener
					.onStateChanged(owner.animState);
		}
		owner.animState = 0;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	SlideAnimatorListener(AnimatedBookmarkView animationBookmarkView) {
		owner = animationBookmarkView;
	}
}
