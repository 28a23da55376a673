/*
 * Animation listener for NewTaskAnimView. At start it marks hostView as animating and calls
 * setWebVisibility(0). At the end it clears the flag, calls setWebVisibility(4) when on the home
 * page, and hides the new-task button.
 */
package com.uc.browser.webwindow;

import android.view.animation.Animation;

final class WindowAnimationListener implements Animation.AnimationListener {
	final NewTaskAnimView window;

	WindowAnimationListener(NewTaskAnimView window) {
		this.window = window;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (this.window.hostView != null) {
			this.window.hostView.animating = true;
			this.window.hostView.setWebVisibility(0);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The end step needs both views. If either is null, the animating flag stays set.
		if (this.window.contentView != null
				&& this.window.hostView != null) {
			this.window.hostView.animating = false;
			if (this.window.hostView.isHomePage()) {
				this.window.hostView.setWebVisibility(4);
			}
			this.window.contentView.setNewTaskButtonVisible(false);
		}
	}
}
