package com.uc.framework;

import android.view.animation.Animation;

/**
 * Finishes a window pop when its animation ends.
 */
final class WindowPopAnimationListener implements Animation.AnimationListener {
	private final WindowPage page;

	WindowPopAnimationListener(WindowPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.finishPop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
