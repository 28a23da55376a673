/*
 * Unpresses the view and clears its highlight, unless a long press set longPressed.
 */
package com.uc.browser.homepage;

final class PressEndTask implements Runnable {
	final FamousSiteTextView view;
	
	PressEndTask(FamousSiteTextView view) {
		this.view = view;
	}
	
	public final void run() {
		if (!view.longPressed) {
			view.setEditMode(false);
		}
		view.setPressed(false);
		view.invalidate();
	}
}
