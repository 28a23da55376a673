/*
 * Finishes a HideViewAnimationListener animation on the controller's handler: it clears the
 * animation, sets the view VISIBLE and calls onControllerShown.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class FinishHideViewRunnable implements Runnable {
	final HideViewAnimationListener owner;
	
	FinishHideViewRunnable(HideViewAnimationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.view.clearAnimation();
		owner.view.setVisibility(View.VISIBLE);
		owner.controller.onControllerShown();
	}
}
