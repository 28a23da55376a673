/*
 * Advances the overlay's state machine when run, unless state is already 0.
 */
package com.uc.browser.guide;

final class ResetRunnable implements Runnable {
	
	final FadeOverlay  view;
	
	ResetRunnable(FadeOverlay view) {
		super();
		this.view = view;
	}
	
	public final void run() {
		if(view.state != 0)
		    view.updateState();
	}
}
