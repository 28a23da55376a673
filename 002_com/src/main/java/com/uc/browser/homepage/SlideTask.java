/*
 * Shows the next ad and reposts itself after slideInterval while showNext returns true; a false
 * result ends the cycle.
 */
package com.uc.browser.homepage;

final class SlideTask implements Runnable {
	final AdSlideController owner;
	
	SlideTask(final AdSlideController owner) {
		super();
		this.owner = owner;
	}
	
	public final void run() {
		if (owner.showNext()) {
			owner.handler.postDelayed(owner.slideTask, owner.slideInterval);
		}
	}
}
