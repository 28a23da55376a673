/*
 * Posted 720 ms into the fade; advances the overlay's state unless it is already 3.
 */
package com.uc.browser.guide;

final class HideRunnable implements Runnable {
	
	final FadeOverlay view;
	
	HideRunnable(FadeOverlay view) {
		super();
		this.view = view;
	}
	
	public final void run() {
		if(view.state != 3)
		    view.updateState();
	}
}
