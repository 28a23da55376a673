/*
 * Runs on the controller's handler after a RemoveViewAnimationListener animation ends. It clears
 * the animation, removes the view from the controller, then reports the drama panel hidden.
 */
package com.uc.browser.mediaplayer;

final class FinishRemoveViewRunnable implements Runnable {
	final RemoveViewAnimationListener owner;
	
	FinishRemoveViewRunnable(RemoveViewAnimationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.view.clearAnimation();
		owner.controller.removeView(owner.view);
		owner.controller.onDramaPanelHidden();
	}
}
