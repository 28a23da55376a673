package com.uc.framework;

import android.animation.Animator;

/**
 * Finishes a window push when the slide-up ends, or is cancelled.
 */
final class WindowPushAnimatorListener implements Animator.AnimatorListener {
	private final WindowPage page;

	WindowPushAnimatorListener(WindowPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (page.animating)
			page.finishPush();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
