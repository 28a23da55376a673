/*
 * Runnable that closes a SafeTipWindow later by calling its dismiss() when run.
 */
package com.uc.browser.guide;

final class DismissTask implements Runnable {
	
	final SafeTipWindow  view;
	
	DismissTask(final SafeTipWindow view) {
		super();
		this.view = view;
	}
	
	public final void run() {
		view.dismiss();
	}
}
