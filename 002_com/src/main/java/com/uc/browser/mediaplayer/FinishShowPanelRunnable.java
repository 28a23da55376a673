/*
 * Runs on the controller's handler after the panel slide-in ends: it clears the animation and
 * reports the drama panel shown.
 */
package com.uc.browser.mediaplayer;

final class FinishShowPanelRunnable implements Runnable {
	final ShowPanelAnimationListener owner;
	
	FinishShowPanelRunnable(ShowPanelAnimationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.view.clearAnimation();
		owner.controller.onDramaPanelShown();
	}
}
