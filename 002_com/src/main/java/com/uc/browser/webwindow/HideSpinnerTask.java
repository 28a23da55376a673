/*
 * Hides the loading spinner; RefreshWebView posts it three seconds after the spinner's first
 * frame.
 */
package com.uc.browser.webwindow;

final class HideSpinnerTask implements Runnable {

	final RefreshWebView owner;

	HideSpinnerTask(RefreshWebView owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.refreshTheme(false);
	}
}
