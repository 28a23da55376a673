/*
 * Turns on the view's highlight once the press delay has passed.
 */
package com.uc.browser.homepage;

final class PressStartTask implements Runnable {
	final FamousSiteTextView view;
	
	PressStartTask(FamousSiteTextView view) {
		this.view = view;
	}
	
	public final void run() {
		view.setEditMode(true);
	}
}
