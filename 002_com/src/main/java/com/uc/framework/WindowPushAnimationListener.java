package com.uc.framework;

import android.view.animation.Animation;

/**
 * Finishes a window push when the window's own push animation ends.
 */
final class WindowPushAnimationListener implements Animation.AnimationListener {
	private final WindowPage page;

	WindowPushAnimationListener(WindowPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.finishPush();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
